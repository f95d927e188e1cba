/*
 * A one-argument Kotlin function that pushes each value it is invoked with into the wrapped
 * MediatorLiveData; OneShotLiveData uses it to relay its own values to the mediator.
 */
package app.media;

import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ValueForwarder extends Lambda implements Function1 {
    final MediatorLiveData target;

    ValueForwarder(MediatorLiveData target) {
        super(1);
        this.target = target;
    }

    public final void forwardValue(Object it) {
        this.target.setValue(it);
    }

    @Override
    public Object invoke(Object p1) {
        this.forwardValue(p1);
        return Unit.INSTANCE;
    }
}
