/*
 * Keeps a home fragment, an int kind and a session object together, so one object can hand all
 * three to whatever handles the reply.
 */
package app.home;

import app.session.SessionContext;

/**
 * The home tab and progress dialog that a check-in reply reports to.
 */
public final class FollowerFetchHolder {
    public final HomeFragment fragment;
    public final int kind;
    public final SessionContext session;

    public FollowerFetchHolder(HomeFragment fragment, int kind, SessionContext session) {
        this.fragment = fragment;
        this.kind = kind;
        this.session = session;
    }
}
