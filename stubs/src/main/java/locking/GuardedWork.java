// Stand-in for Firebase transport's SynchronizationGuard.CriticalSection: work run under the store's guard.
package locking;

public interface GuardedWork {
    Object runTask();
}
