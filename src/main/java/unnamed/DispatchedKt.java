/*
 * Resumes coroutine continuations. It dispatches them to their dispatcher, queues them on the
 * thread's unconfined event loop, or runs them in place. The two safe helpers wrap any dispatcher
 * failure in DispatchException and rethrow it undeclared. executeUnconfined applies the same
 * event-loop choice to a continuation resumed with Unit.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchException;
import kotlinx.coroutines.Job;

public abstract class DispatchedKt {
   /**
    * Marker objects compared by identity rather than by value.
    */
   public static final Symbol UNDEFINED = new Symbol("UNDEFINED");
   public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");

   public static final Symbol getUndefined() {
      return UNDEFINED;
   }

   public static final void resumeDispatched(Continuation continuation, Object result) {
      if (continuation instanceof DispatchedContinuation) {
         DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
         Object state = CompletionStates.wrap(result);
         if (isDispatchNeededSafely(dispatched.dispatcher, dispatched.getContext())) {
            // result and resumeMode are written before dispatch because the dispatched object
            // reads them when it runs.
            dispatched.result = state;
            dispatched.resumeMode = 1;
            dispatchSafely(dispatched.dispatcher, dispatched.getContext(), dispatched);
         } else {
            EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.currentEventLoop();
            // When the current thread's loop accepts unconfined work, the continuation is queued
            // there instead of run now.
            if (eventLoop.canDispatchUnconfined()) {
               dispatched.result = state;
               dispatched.resumeMode = 1;
               eventLoop.dispatchUnconfined(dispatched);
            } else {
               // The use count goes up for the in-place run and comes down on every exit,
               // including when handleException itself throws.
               eventLoop.incrementUseCount(true);
               try {
                  Job job = (Job) dispatched.getContext().get(Job.Key);
                  // When the Job is no longer active, the result is dropped: cancelCompleted gets
                  // the state and cause, and the continuation resumes with a failure carrying the
                  // Job's CancellationException.
                  if (job != null && !job.isActive()) {
                     CancellationException cause = job.getCancellationException();
                     dispatched.cancelCompleted(state, cause);
                     Result.Companion companion = Result.Companion;
                     dispatched.resumeWith(Result.constructor_impl(ResultKt.createFailure(cause)));
                  } else {
                     Continuation delegate = dispatched.continuation;
                     Object countOrElement = dispatched.countOrElement;
                     CoroutineContext context = delegate.getContext();
                     // Thread-context elements are installed for the resume and restored in the
                     // finally block. They are left in place only when the returned undispatched
                     // coroutine reports it should not restore them.
                     Object oldValue = ThreadContext.updateThreadContext(context, countOrElement);
                     UndispatchedCoroutine undispatched;
                     if (oldValue != ThreadContext.NO_THREAD_ELEMENTS) {
                        undispatched = kotlinx.coroutines.c.j(delegate, context, oldValue);
                     } else {
                        undispatched = null;
                     }

                     try {
                        dispatched.continuation.resumeWith(result);
                        Unit unit = Unit.INSTANCE;
                     } finally {
                        if (undispatched == null || undispatched.shouldRestoreContext()) {
                           ThreadContext.restoreThreadContext(context, oldValue);
                        }
                     }
                  }

                  // Events queued by nested unconfined resumes are drained before the loop is
                  // released.
                  while (eventLoop.processUnconfinedEvent()) {
                  }
               } catch (Throwable e) {
                  // A failure from the resume or the drain is handed to the continuation's
                  // handleException.
                  try {
                     dispatched.handleException(e);
                  } catch (Throwable fatal) {
                     eventLoop.decrementUseCount(true);
                     throw fatal;
                  }
               }
               eventLoop.decrementUseCount(true);
            }
         }
         return;
      }
      // Other continuation types are resumed directly with the raw result.
      continuation.resumeWith(result);
   }

   /**
    * Any dispatcher failure is wrapped in DispatchException naming the dispatcher and context,
    * then rethrown without a throws clause.
    */
   public static final void dispatchSafely(CoroutineDispatcher dispatcher, CoroutineContext context, Runnable block) {
      try {
         try {
            dispatcher.dispatch(context, block);
         } catch (Throwable e) {
            throw new DispatchException(e, dispatcher, context);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static final boolean isDispatchNeededSafely(CoroutineDispatcher dispatcher, CoroutineContext context) {
      try {
         try {
            return dispatcher.isDispatchNeeded(context);
         } catch (Throwable e) {
            throw new DispatchException(e, dispatcher, context);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Queues the continuation when an unconfined loop is already active. Returns
    * true when the continuation is queued, and false after running it in place.
    */
   public static final boolean executeUnconfined(DispatchedContinuation continuation) {
      Unit unit = Unit.INSTANCE;
      EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.currentEventLoop();
      // While an unconfined loop is already active, the continuation always goes to its queue.
      boolean loopActive = eventLoop.isUnconfinedLoopActive();
      boolean dispatched = false;
      if (loopActive) {
         continuation.result = unit;
         continuation.resumeMode = 1;
         eventLoop.dispatchUnconfined(continuation);
         return true;
      }

      // Otherwise the same queue-or-run choice as resumeDispatched applies.
      if (eventLoop.canDispatchUnconfined()) {
         continuation.result = unit;
         continuation.resumeMode = 1;
         eventLoop.dispatchUnconfined(continuation);
         dispatched = true;
      } else {
         eventLoop.incrementUseCount(true);
         try {
            continuation.run();
            while (eventLoop.processUnconfinedEvent()) {
            }
         } catch (Throwable e) {
            try {
               continuation.handleException(e);
            } catch (Throwable fatal) {
               eventLoop.decrementUseCount(true);
               throw fatal;
            }
         }
         eventLoop.decrementUseCount(true);
      }

      return dispatched;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
