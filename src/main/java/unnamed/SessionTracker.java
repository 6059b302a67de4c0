/*
 * sessionsById maps generated ids to entries, and findOrCreateSession is the one path that looks
 * entries up or adds them. currentSessionId marks the active entry. lastKnownPositionUs is saved
 * when a session completes and sets the lowest window sequence number a new period may claim.
 * onPositionDiscontinuity moves the current session to the new period and then runs updateSession,
 * which marks sessions finished and reports the current one to the listener once. The public entry
 * points lock the tracker, but findOrCreateSession and onSessionCompleted take no lock themselves.
 */
package unnamed;

import java.util.HashMap;
import java.util.Random;

/**
 * Assigns playback sessions to windows and media periods and reports the active session to a listener.
 */
public final class SessionTracker {
    /**
     * Static, so every tracker draws ids from the same generator.
     */
    public static final IdGenerator ID_GENERATOR = new IdGenerator(1);
    public static final Random RANDOM = new Random();

    /**
     * A scratch object that every getPeriodByUid call refills. Its contents are only valid until
     * the next lookup.
     */
    public final PeriodInfo periodInfo = new PeriodInfo();
    public final HashMap sessionsById = new HashMap();
    public final PendingEventQueue pendingEvents = new PendingEventQueue();
    public TimelineSource timeline;
    public SessionListener listener;

    public String currentSessionId;
    /**
     * Starts at -1, so the first sequence-number threshold is -1 + 1 = 0.
     */
    public long lastKnownPositionUs;

    public SessionTracker() {
        this.timeline = TimelineSource.EMPTY;
        this.lastKnownPositionUs = -1L;
    }

    /**
     * Looks up the period's window index through the shared scratch periodInfo, then returns the
     * id of the matching or newly created session.
     */
    public final synchronized String getSessionId(TimelineSource timeline, MediaPeriodId mediaPeriodId) {
        PeriodInfo periodInfo = timeline.getPeriodByUid(mediaPeriodId.periodUid,
                this.periodInfo);
        SessionEntry session = this.findOrCreateSession(periodInfo.windowIndex, mediaPeriodId);
        return session.sessionId;
    }

    public final synchronized void onPositionDiscontinuity(PlaybackState playbackState) {
        TimelineSource timeline = playbackState.timeline;
        int windowIndex = playbackState.windowIndex;
        MediaPeriodId mediaPeriodId = playbackState.mediaPeriodId;
        // An empty timeline ends the current session, if there is one, and changes nothing else.
        if (timeline.isEmpty()) {
            if (this.currentSessionId == null) {
                return;
            }

            SessionEntry session0 = (SessionEntry) this.sessionsById.get(this.currentSessionId);
            this.onSessionCompleted(session0);
            return;
        }

        // The previous session is read before currentSessionId is replaced; it decides below
        // whether an ad has changed.
        SessionEntry session = (SessionEntry) this.sessionsById.get(this.currentSessionId);
        this.currentSessionId = this.findOrCreateSession(windowIndex, mediaPeriodId).sessionId;
        this.updateSession(playbackState);

        if (mediaPeriodId == null) {
            return;
        }
        long windowSequenceNumber = mediaPeriodId.windowSequenceNumber;
        if (!mediaPeriodId.isAd()) {
            return;
        }
        // If the new ad period differs from the previous session in sequence number, ad group or
        // ad index, this makes sure a content session exists for the same uid and sequence number.
        // It relies only on the creation side effect.
        if (session == null || session.positionUs != windowSequenceNumber ||
                session.mediaPeriodId == null || session.mediaPeriodId.adGroupIndex !=
                        mediaPeriodId.adGroupIndex || session.mediaPeriodId.adIndexInAdGroup !=
                        mediaPeriodId.adIndexInAdGroup) {
            this.findOrCreateSession(windowIndex, new MediaPeriodId(mediaPeriodId.periodUid,
                    windowSequenceNumber));
        }
    }

    public final synchronized void updateSession(PlaybackState playbackState) {
        if (playbackState.timeline.isEmpty()) {
            return;
        }
        MediaPeriodId mediaPeriodId = playbackState.mediaPeriodId;
        if (mediaPeriodId != null) {
            long windowSequenceNumber = mediaPeriodId.windowSequenceNumber;
            // A sequence number of -1 skips the age check. Example: no bound current session and
            // lastKnownPositionUs 4 give a threshold of 5, so a period numbered 3 is ignored and 5
            // is accepted.
            if (windowSequenceNumber != -1L) {
                SessionEntry current = (SessionEntry) this.sessionsById.get(this.currentSessionId);
                long positionUs;
                if (current == null || (positionUs = current.positionUs) == -1L) {
                    positionUs = this.lastKnownPositionUs + 1L;
                }
                // periods before the current session are ignored
                if (windowSequenceNumber < positionUs) {
                    return;
                }
            }
            SessionEntry current = (SessionEntry) this.sessionsById.get(this.currentSessionId);
            // A current session that is not yet bound and sits on another window blocks this
            // update.
            if (current != null && current.positionUs == -1L && current.windowIndex != playbackState.windowIndex) {
                return;
            }
        }
        SessionEntry session = this.findOrCreateSession(playbackState.windowIndex,
                playbackState.mediaPeriodId);
        // The first session seen becomes current when none is set.
        if (this.currentSessionId == null) {
            this.currentSessionId = session.sessionId;
        }
        if (playbackState.mediaPeriodId != null && playbackState.mediaPeriodId.isAd()) {
            MediaPeriodId adMediaPeriodId =
                    new MediaPeriodId(playbackState.mediaPeriodId.periodUid,
                            playbackState.mediaPeriodId.windowSequenceNumber,
                            playbackState.mediaPeriodId.adGroupIndex);
            SessionEntry adSession =
                    this.findOrCreateSession(playbackState.windowIndex, adMediaPeriodId);
            // The ad-group session is marked finished only on its first update.
            if (!adSession.isFinished) {
                adSession.isFinished = true;
                playbackState.timeline.getPeriodByUid(playbackState.mediaPeriodId.periodUid,
                        this.periodInfo);
                this.periodInfo.getAdGroupTimeUs(playbackState.mediaPeriodId.adGroupIndex);
                Math.max(0L,
                        TimeUtils.usToMs(0L) + TimeUtils.usToMs(this.periodInfo.positionInWindowUs));
            }
        }
        if (!session.isFinished) {
            session.isFinished = true;
        }

        // Only the current session is reported, and only once. For an ad period the flag is still
        // set without notifying the listener, so that session is not reported later.
        if (session.sessionId.equals(this.currentSessionId)) {
            if (!session.isPublished) {
                session.isPublished = true;
                SessionListener listener = this.listener;
                String sessionId = session.sessionId;
                MediaPeriodId currentPeriodId = playbackState.mediaPeriodId;
                if (currentPeriodId == null || !currentPeriodId.isAd()) {
                    // The previous session's metrics are finished before activeSessionId and a
                    // fresh metrics builder are installed.
                    listener.finishCurrentSession();
                    listener.activeSessionId = sessionId;
                    listener.metricsBuilder = MetricsHelper.finish(MetricsHelper.prepare(MetricsBuilderFactory.create()));
                    listener.updateTimelineMetadata(playbackState.timeline, playbackState.mediaPeriodId);
                }
            }
        }
    }

    /**
     * Remembers the session's sequence number only if it was bound and finished, then clears the
     * current session.
     */
    public final void onSessionCompleted(SessionEntry sessionEntry) {
        if (sessionEntry.positionUs != -1L && sessionEntry.isFinished) {
            this.lastKnownPositionUs = sessionEntry.positionUs;
        }

        this.currentSessionId = null;
    }

    /**
     * First, unbound entries on the same window are bound to the requested sequence number,
     * provided it is not below the threshold used by updateSession. With a known sequence number,
     * an entry without a period matches only a content period with the same number, and an entry
     * with a period must match number, ad group and ad index. Without one, the window index must
     * match. The lowest positionUs wins, so entries at 7 and 3 yield 3.
     */
    public final SessionEntry findOrCreateSession(int windowIndex, MediaPeriodId mediaPeriodId) {
        SessionEntry session = null;
        long lowestPositionUs = Long.MAX_VALUE;
        for (Object entry : this.sessionsById.values()) {
            SessionEntry candidate = (SessionEntry) entry;
            if (candidate.positionUs == -1L && windowIndex == candidate.windowIndex &&
                    mediaPeriodId != null) {
                long windowSequenceNumber = mediaPeriodId.windowSequenceNumber;
                SessionEntry current =
                        (SessionEntry) candidate.tracker.sessionsById.get(candidate.tracker.currentSessionId);
                long nextPositionUs = current == null || current.positionUs == -1L ?
                        candidate.tracker.lastKnownPositionUs + 1L : current.positionUs;
                if (windowSequenceNumber >= nextPositionUs) {
                    candidate.positionUs = windowSequenceNumber;
                }
            }

            MediaPeriodId candidatePeriodId = candidate.mediaPeriodId;
            if (mediaPeriodId != null && mediaPeriodId.windowSequenceNumber != -1L) {
                if (candidatePeriodId == null ?
                        mediaPeriodId.isAd() || mediaPeriodId.windowSequenceNumber !=
                                candidate.positionUs : mediaPeriodId.windowSequenceNumber !=
                        candidatePeriodId.windowSequenceNumber || mediaPeriodId.adGroupIndex != candidatePeriodId.adGroupIndex ||
                        mediaPeriodId.adIndexInAdGroup != candidatePeriodId.adIndexInAdGroup) {
                    continue;
                }
            } else if (windowIndex != candidate.windowIndex) {
                continue;
            }

            long positionUs = candidate.positionUs;
            // An unbound entry (-1) always replaces the choice and lowers the bar to -1, so later
            // bound entries cannot displace it. On equal values, a later entry wins when both have
            // periods.
            if (positionUs == -1L || positionUs < lowestPositionUs) {
                session = candidate;
                lowestPositionUs = positionUs;
            } else if (positionUs == lowestPositionUs && session.mediaPeriodId != null &&
                    candidatePeriodId != null) {
                session = candidate;
            }
        }

        if (session == null) {
            // The new entry is stored under its own id, so lookups by currentSessionId can find
            // it.
            String sessionId = (String) ID_GENERATOR.get();
            SessionEntry created = new SessionEntry(this, sessionId, windowIndex, mediaPeriodId);
            this.sessionsById.put(sessionId, created);
            return created;
        }
        return session;
    }
}
