/*
 * Scrolls content along one axis. fling runs a FlingBlock through mutate, which passes it to
 * mutatorMutex. dispatchScroll splits a two-axis delta between the nested-scroll ancestor and the
 * ScrollHandler. The lateinit fields must be set before either is called. isReversed negates
 * deltas at the pixel boundary, and packed Long offsets are read and built through OffsetMath and
 * OffsetFactory.
 */
package unnamed

/**
 * Scroll state for one orientation; scroll deltas are passed through the
 * nested-scroll parent before and after this node consumes them.
 */
class ScrollableNode {
    lateinit var mutatorMutex: ScrollMutex
    lateinit var scrollConfig: KeyGen
    lateinit var velocityTracker: FlingTracker
    lateinit var orientation: ScrollOrientation
    var isReversed = false
    lateinit var nodeHolder: NodeHolder
    var counter = 0
    lateinit var scrollHandler: ScrollHandler
    lateinit var snapState: SnapHandler
    lateinit var measurer: Recause

    suspend fun fling(velocity: Long): PackedVelocity {
        // The block reports its result through this holder; if it leaves the holder untouched, the
        // input velocity is returned.
        val result = LongHolder()
        result.value = velocity
        mutate(Priority.Default, FlingBlock(this, result, velocity, null))
        return PackedVelocity.box(result.value)
    }

    fun reverseIfNeeded(delta: Float): Float =
        if (isReversed) delta * -1.0f else delta

    fun toPixel(offset: Long): Long =
        if (isReversed) OffsetMath.times(-1.0f, offset) else offset

    suspend fun mutate(priority: Priority, block: suspend ScrollHandler.() -> Unit) {
        mutatorMutex.mutate(priority, ScopedBlock(this, block, null, 20))
    }

    fun mainAxis(offset: Long): Float =
        if (orientation == ScrollOrientation.Horizontal) OffsetMath.x(offset) else OffsetMath.y(offset)

    /**
     * Zero maps straight to the 0L offset. Otherwise the delta goes on x for Horizontal and on y
     * for any other orientation.
     */
    fun toOffset(delta: Float): Long = if (delta == 0f) {
        0L
    } else if (orientation == ScrollOrientation.Horizontal) {
        OffsetFactory.create(delta, 0f)
    } else OffsetFactory.create(0f, delta)

    companion object {
        /** Lets the nested-scroll parent consume before and after [handler] scrolls. */
        @JvmStatic
        fun dispatchScroll(
            logic: ScrollableNode,
            handler: ScrollHandler,
            delta: Long,
            source: Int
        ): Long {
            val preNode = logic.nodeHolder.node
            val preParent = if (preNode != null && preNode.isAttached) {
                NodeTree.findAncestor(preNode) as NestedScrollNode?
            } else null
            // With no attached node or no ancestor, nothing is consumed before this node scrolls.
            val consumedByPre = preParent?.dispatchPreScroll(source, delta) ?: 0L
            val availableForSelf = OffsetMath.minus(delta, consumedByPre)
            // Keep only the component along this node's orientation.
            val axisDelta = OffsetMath.copy(
                availableForSelf,
                0f,
                if (logic.orientation == ScrollOrientation.Horizontal) 1 else 2
            )
            // The axis delta is reversed before scrollBy and the consumed amount is reversed back,
            // so with isReversed the two negations cancel in the result. Example, vertical and not
            // reversed: delta (0,30), the ancestor takes (0,10), scrollBy(20) returns 15, so
            // selfConsumed is (0,15) and leftForPost is (0,5).
            val selfConsumed = logic.toPixel(
                logic.toOffset(handler.scrollBy(logic.mainAxis(logic.toPixel(axisDelta))))
            )
            val leftForPost = OffsetMath.minus(availableForSelf, selfConsumed)

            // The holder is read again, so the post-scroll goes to whatever node is held after
            // scrollBy returns.
            val postNode = logic.nodeHolder.node
            val postParent = if (postNode != null && postNode.isAttached) {
                NodeTree.findAncestor(postNode) as NestedScrollNode?
            } else null
            val consumedByPost = postParent?.dispatchPostScroll(selfConsumed, leftForPost, source) ?: 0L
            // Reports pre + self + post as consumed; in the example above that is (0,25) plus
            // whatever the ancestor takes of (0,5).
            return OffsetMath.plus(OffsetMath.plus(consumedByPre, selfConsumed), consumedByPost)
        }
    }
}
