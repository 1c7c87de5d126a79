// Stand-in for Firebase's HeartBeatInfo / user-agent publisher, the type a HeartbeatController is given a provider of.
package session;

public interface HeartbeatInfo {
}
