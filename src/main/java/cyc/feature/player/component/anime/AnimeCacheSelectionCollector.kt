/*
 * Maps each upstream value, cast to a nullable user entity, to a VIP flag that it emits
 * downstream.
 */
package cyc.feature.player.component.anime

import cyc.data.database.entity.UserEntity
import cyc.data.database.entity.UserEntityMapper
import kotlinx.coroutines.flow.FlowCollector

class AnimeCacheSelectionCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null entity emits false.
        downstream.emit(
            (value as UserEntity?)
                ?.let(UserEntityMapper::toUserInfo)
                ?.isVip()
                ?: false
        )
    }
}
