/*
 * A LiveData wrapper that delivers each value passed to setValue at most once to every observer
 * registered through observe. The constructor builds a MediatorLiveData that takes this object as
 * its source and copies each new value into itself through a ValueForwarder. Observers attach to
 * that mediator rather than to this object. A map of per-observer flags, keyed by observer hash
 * code, decides delivery: setValue raises every flag, and a delivery lowers the flag for that
 * observer.
 */
package app.media;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class OneShotLiveData extends MutableLiveData {
    /**
     * Mediator that observers really attach to; it only receives values while it has an active
     * observer, because MediatorLiveData observes its sources only while active.
     */
    private final LiveData liveData;
    /**
     * Maps observer hashCode to Boolean, where true means the latest value has not yet reached
     * that observer; a missing entry counts as not pending.
     */
    private final Map pendingFlags;

    public OneShotLiveData() {
        MediatorLiveData mediator = new MediatorLiveData();
        Function1 forwarder = new ValueForwarder(mediator);
        mediator.addSource(this, (androidx.lifecycle.Observer) (o) -> {
            dispatch(forwarder, o);
        });
        this.liveData = mediator;
        this.pendingFlags = (Map) (new HashMap());
    }

    private static final void dispatch(Function1 function, Object p1) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(p1);
    }

    // Delivers a value to the observer only if it is still pending for that observer.
    private static final void dispatchToObserver(OneShotLiveData oneShotLiveData, androidx.lifecycle.Observer observer, Object it) {
        Intrinsics.checkNotNullParameter(oneShotLiveData, "this$0");
        Intrinsics.checkNotNullParameter(observer, "$observer");
        if (Intrinsics.areEqual(oneShotLiveData.pendingFlags.get(observer.hashCode()), true)) {
            observer.onChanged(it);
            oneShotLiveData.pendingFlags.put(observer.hashCode(), false);
        }

    }

    @Override
    public void observe(LifecycleOwner owner, final androidx.lifecycle.Observer observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // The flag starts false, so the value this LiveData already holds, which LiveData replays
        // to a new observer, is dropped; only values set after registration get through.
        this.pendingFlags.put(observer.hashCode(), false);
        this.liveData.observe(owner, (androidx.lifecycle.Observer) (it) -> {
            dispatchToObserver(this, observer, it);
        });
    }

    // Marks the new value as pending for every registered observer.
    @Override
    public void setValue(Object value) {
        Iterator iterator = this.pendingFlags.entrySet().iterator();
        while (true) {
            if (iterator.hasNext()) {
                Map.Entry element = (Map.Entry) iterator.next();
                this.pendingFlags.put(element.getKey(), true);
                continue;
            }
            break;
        }
        // Flags must be raised before super.setValue, because that call can run the mediator chain
        // and reach dispatchToObserver right away; in the other order the gate would still read
        // false and drop the value.
        super.setValue(value);
    }


}
