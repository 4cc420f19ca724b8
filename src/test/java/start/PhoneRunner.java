package start;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs each test as a phone runs the app: in a process of its own. A phone starts a new process
 * with fresh static state (the app sets some of it once per process: BaseApplication, AuthHelper,
 * the native core); Robolectric keeps one class loader for every test of a configuration. So each
 * test gets a sandbox (class loader) of its own, and the one before is shut down. The JVM-wide
 * URL stream handler factory, which CarouselApplication sets once per process, is cleared
 * before each new process (needs --add-opens java.base/java.net=ALL-UNNAMED).
 */
public class PhoneRunner extends RobolectricTestRunner {
    private static int processes;
    private final Map<String, Integer> processOf = new HashMap<>();
    private AndroidSandbox lastRun;

    public PhoneRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A configuration of its own per test, so the sandbox manager builds a new class loader.
        String test = method.getDeclaringClass().getName() + "#" + method.getName();
        int process = processOf.computeIfAbsent(test, t -> ++processes);
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedClass("start.process" + process)
                .build();
    }

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        AndroidSandbox sandbox = super.getSandbox(method);
        if (lastRun != null && lastRun != sandbox) {
            retire(lastRun);
        }
        lastRun = sandbox;
        return sandbox;
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, java.lang.reflect.Method bootstrappedMethod)
            throws Throwable {
        newProcess();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** The process ends: its sandbox leaves the manager's cache and its threads stop. */
    private void retire(AndroidSandbox sandbox) {
        try {
            Field managerField = RobolectricTestRunner.class.getDeclaredField("sandboxManager");
            managerField.setAccessible(true);
            Field cacheField = SandboxManager.class.getDeclaredField("sandboxesByKey");
            cacheField.setAccessible(true);
            Map<?, ?> cache = (Map<?, ?>) cacheField.get(managerField.get(this));
            synchronized (managerField.get(this)) {
                for (Iterator<?> it = cache.values().iterator(); it.hasNext(); ) {
                    if (it.next() == sandbox) {
                        it.remove();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot retire the previous process", e);
        }
        sandbox.shutdown();
    }

    /** Clears what the previous process left JVM-wide: the URL stream handler factory. */
    static void newProcess() throws ReflectiveOperationException {
        Field factory = URL.class.getDeclaredField("factory");
        factory.setAccessible(true);
        factory.set(null, null);
    }
}
