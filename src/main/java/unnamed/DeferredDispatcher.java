/*
 * Wraps a coroutine dispatcher and, while the volatile flag c is 1, sends every call to
 * DispatcherHolder.unconfined() instead of the delegate. The flag starts at 1 and setDeferred
 * switches it. Each overridden method resolves its target afresh through resolveDispatcher, so a
 * flag change takes effect on the next call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DeferredDispatcher extends CoroutineDispatcher {
   public static final AtomicIntegerFieldUpdater STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
      DeferredDispatcher.class, "c"
   );
   public final CoroutineDispatcher delegate;
   // Looked up by name through STATE_UPDATER; 1 while dispatching to the delegate is deferred.
   public volatile int c;

   public DeferredDispatcher(CoroutineDispatcher delegate) {
      this.delegate = delegate;
      this.c = 1;
   }

   public static final AtomicIntegerFieldUpdater getStateUpdater() {
      return STATE_UPDATER;
   }

   public final CoroutineDispatcher resolveDispatcher() {
      return getStateUpdater().get(this) == 1
         ? DispatcherHolder.unconfined()
         : this.delegate;
   }

   public final void setDeferred(boolean deferred) {
      this.c = deferred ? 1 : 0;
   }

   @Override
   public void dispatch(CoroutineContext context, Runnable block) {
      this.resolveDispatcher().dispatch(context, block);
   }

   @Override
   public void dispatchYield(CoroutineContext context, Runnable block) {
      this.resolveDispatcher().dispatchYield(context, block);
   }

   @Override
   public boolean isDispatchNeeded(CoroutineContext context) {
      return this.resolveDispatcher().isDispatchNeeded(context);
   }

   @Override
   public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
      return this.resolveDispatcher().limitedParallelism(parallelism, name);
   }

   @Override
   public String toString() {
      return "DeferredDispatchCoroutineDispatcher(delegate=" + this.delegate + ")";
   }
}
