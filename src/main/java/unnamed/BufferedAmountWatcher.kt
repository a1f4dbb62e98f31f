/*
 * Forwards a PeerChannel's values into a ChannelMonitor, suspending while collection runs.
 */
package unnamed

// Collects the channel's buffered amount into the monitor.
suspend fun watchBufferedAmount(channel: PeerChannel, sink: ChannelMonitor) {
    observe(channel::bufferedAmount).collect { sink.onBufferedAmount(it) }
}

// Reads the state property with recording switched on, which captures the flow backing it,
// then collects that flow into the monitor.
suspend fun watchBufferedAmountThreadLocal(channel: PeerChannel, sink: ChannelMonitor) {
    val recorded = try {
        PropertyRecorder.recording.set(true)
        channel.state
        PropertyRecorder.recorded.get()
    } finally {
        // Both thread-locals are reset even if reading state throws, so later reads on this thread
        // are not recorded.
        PropertyRecorder.recorded.set(null)
        PropertyRecorder.recording.set(false)
    }
    val state = recorded!! as StateStream
    state.collect(StateCollector(sink))
}
