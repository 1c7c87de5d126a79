// Stand-in for the transport runtime's SynchronizationGuard: runs work as one critical section.
package u1;

public class h {
    /**
     * Only locks, unlike the transport runtime, which wraps the work in a database transaction.
     */
    public synchronized void q(Runnable work) {
        work.run();
    }
}
