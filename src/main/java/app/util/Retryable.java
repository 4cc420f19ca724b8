package app.util;

public interface Retryable<RetType, ExType extends Throwable>
{
	RetType attempt();
	void onRetry(int attempt);
}
