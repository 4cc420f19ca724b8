/*
 * One retryable action. onRetry receives the zero-based index of the failed attempt, before the
 * wait.
 */
package app.util;

public interface Retryable<RetType, ExType extends Throwable>
{
	RetType attempt() throws ExType;
	void onRetry(int attempt);
}
