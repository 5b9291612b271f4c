/*
 * Runs one press gesture on a pointer scope. State changes on contextFlag are launched in
 * controller and are not awaited, so they run alongside the pointer waits. With label 0 it resets,
 * awaits and consumes a press, optionally starts onPress, then awaits a release. Otherwise it only
 * awaits a release.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 按下/抬起手势协程
 *
 * 等待指针按下与抬起，在 [controller] 中更新按压状态，并在抬起时调用回调。
 * [label] 为 0 时处理完整的按下-抬起过程，否则只等待抬起。
 */
class SyncCoroutine(
    private val controller: CoroutineScope,
    private val contextHolder: Function<*>,
    private val contextData: Any?,
    private val contextFlag: PressScope,
    private val label: Int
) {
    suspend fun run(scope: PointerScope) {
        if (label == 0) {
            controller.launch { contextFlag.reset() }
            val down = scope.awaitFirstPress()
            down.consume()
            val onPress = contextHolder as suspend PressScope.(Any?) -> Unit
            // The identity check skips launching when the handler is the NoPressHandler sentinel.
            if (onPress !== NoPressHandler) {
                controller.launch { onPress(contextFlag, down.position) }
            }
            val up = scope.awaitRelease(PointerPass.Main)
            // A null release takes the cancel path, and contextData is not invoked.
            if (up == null) {
                controller.launch { contextFlag.cancel() }
            } else {
                up.consume()
                controller.launch { contextFlag.release() }
                (contextData as (Any?) -> Unit)(up.position)
            }
        } else {
            val up = scope.awaitRelease(PointerPass.Main)
            if (up != null) {
                up.consume()
                controller.launch { contextFlag.release() }
                (contextHolder as (Any?) -> Unit)(up.position)
                return
            }
            // With no release, the press is cancelled but contextHolder still runs, using the
            // position held in contextData's reference.
            controller.launch { contextFlag.cancel() }
            (contextHolder as (Any?) -> Unit)((contextData as ValueRef<PointerChange>).value.position)
        }
    }
}
