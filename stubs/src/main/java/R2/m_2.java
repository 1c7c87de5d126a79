// Stand-in for the transport scheduler's persist-and-schedule task.
package R2;

public final class m_2 implements Runnable {
    public final s1.a_2 scheduler;
    public final n1.i_2 transportContext;
    public final Object event;
    public final int attempt;

    public m_2(s1.a_2 scheduler, n1.i_2 transportContext, Object event, int attempt) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
        this.attempt = attempt;
    }

    /** Stores the event and schedules an upload attempt for its transport. */
    @Override
    public void run() {
        scheduler.d.add(new Object[] {transportContext, event, attempt});
    }
}
