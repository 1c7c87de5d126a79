// Stand-in for the transport runtime's TransportScheduleCallback (only passed along here).
package A2;

public interface m_2 {
}
