/*
 * Supplies a TopicState kept through SaveableStateHolder.rememberSaveable. rememberTopicState
 * stores a factory lambda in the composer's slot on first composition, when the slot still holds
 * Empty. It then passes that lambda with no inputs to rememberSaveable, and createTopicState
 * builds the state from the SaverScope's scope.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cyc.feature.home.topic.TopicState;

import kotlin.jvm.functions.Function1;

public abstract class TopicStateKt {
   public static final TopicState rememberTopicState(Composer composer, int changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(766112682, changed, -1, "cyc.feature.home.topic.rememberTopicState (TopicState.kt:119)");
      }

      Object[] inputs = new Object[0];
      Object factory = composer.rememberedValue();
      if (factory == Composer.Companion.getEmpty()) {
         factory = (Function1<SaverScope, TopicState>) scope -> createTopicState(scope);
         composer.updateRememberedValue(factory);
      }

      TopicState state = (TopicState) SaveableStateHolder.rememberSaveable(inputs, null, (Function1) factory, composer, 0, 2);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      return state;
   }

   public static final TopicState createTopicState(SaverScope saverScope) {
      return new TopicState(saverScope.getScope());
   }
}
