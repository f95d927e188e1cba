package app.media;

import androidx.lifecycle.MediatorLiveData;

import cb.ValueHandler;

import db.LambdaBase;

import sa.Unit;

/**
 * Copies each source value into the mediator. It runs on the main thread, as setValue requires.
 */
final class ValueForwarder extends LambdaBase implements ValueHandler {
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
