/*
 * Supplies CycNetwork objects through the Dagger Factory interface, building each one with the
 * no-argument constructor.
 */
package top.calmetra.network.net;

import dagger.internal.Factory;

public final class CycNetwork_Factory implements Factory {

    private static final class InstanceHolder {
        static final CycNetwork_Factory INSTANCE = new CycNetwork_Factory();

        private InstanceHolder() {
        }
    }

    public static CycNetwork newInstance() {
        return new CycNetwork();
    }

    @Override
    public CycNetwork get() {
        return newInstance();
    }
}
