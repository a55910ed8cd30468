package lib.app.base.event.home;

/** Posted when a column page has been refreshed from its first page. */
public class RefreshEvent {
}
