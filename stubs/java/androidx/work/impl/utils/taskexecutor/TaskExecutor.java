// Stand-in for androidx.work's TaskExecutor: where tracker changes are delivered.
package androidx.work.impl.utils.taskexecutor;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    Executor getMainThreadExecutor();
}
