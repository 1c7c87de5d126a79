// Stand-in for the transport runtime's TransportScheduleCallback: told when an event is dropped.
package A2;

public interface m_2 {
    /** onSchedule: the error that kept the event from being scheduled. */
    void a(Exception error);
}
