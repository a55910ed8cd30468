package lib.app.base.event.home;

/** Posted when a channel is pulled to refresh: its column pages load again from page 1. */
public class ReloadEvent {
}
