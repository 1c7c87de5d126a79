/*
 * Pairs a party with the wall-clock time, in milliseconds, at which this object was made.
 */
package app.confetti;

/**
 * A party running on a KonfettiView since createdAt.
 */
public final class PartySystem {
    public final Party party;
    public final long createdAt = System.currentTimeMillis();

    public PartySystem(Party party) {
        this.party = party;
    }
}
