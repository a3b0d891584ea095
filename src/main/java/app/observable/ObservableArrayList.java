/*
 * NotifyRegistry of OnChangedCallback listeners whose shared notifier calls onChanged with the
 * sender, cast to Observable, and the property id.
 */
package app.observable;

public final class ObservableArrayList extends NotifyRegistry<Observable.OnChangedCallback, Observable, Void> {
    public ObservableArrayList(Notifier<Observable.OnChangedCallback, Observable, Void> notifier) {
        super(notifier);
    }

    /**
     * Holds no state, so this one static instance serves every registry built with it.
     */
    @SuppressWarnings("unchecked")
    public static final NotifyRegistry.Notifier<Observable.OnChangedCallback, Observable, Void> listChangeNotifier = new NotifyRegistry.Notifier<Observable.OnChangedCallback, Observable, Void>() {
        @Override
        public final void onNotify(int attr, Object callback, Object sender) {
            ((Observable.OnChangedCallback) callback).onChanged((Observable) sender, attr);
        }
    };


}
