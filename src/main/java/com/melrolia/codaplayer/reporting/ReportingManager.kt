/*
 * Turns local player state changes into paired playback-started and playback-stopped reporting
 * events, which it passes to the Logger. The state listener compares each NonEmpty state with the
 * one kept from the previous update. From that it detects a new on-demand ping UUID, a seek or a
 * pause, closes the pending started event with a stop event for the previous item, and opens a new
 * started event when playback begins. Mute callbacks and video visibility broadcasts close and
 * reopen the pending event using the last stored state. At most one started event is pending at a
 * time, and release() unregisters the receiver registered in init.
 */
package com.melrolia.codaplayer.reporting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.CodaPlayerState
import com.melrolia.codaplayer.CodaQueueState
import com.melrolia.codaplayer.LiveStream
import com.melrolia.codaplayer.OnDemandItem
import com.melrolia.codaplayer.PlayerType
import com.melrolia.codaplayer.dagger.playerservice.CodaPlayerServiceScope
import com.melrolia.codaplayer.exoplayer.PlayerBoltOn
import com.melrolia.codaplayer.helper.ErrorManager
import com.melrolia.codaplayer.isPlaying
import com.melrolia.codaplayer.logging.Logger
import com.melrolia.codaplayer.logging.LoggerDelegate
import com.melrolia.codaplayer.model.CodaReadOnlyDatabase
import com.squareup.moshi.Moshi
import java.io.IOException
import java.text.SimpleDateFormat
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import timber.log.Timber

private typealias SituationMap<T> = Map<String, List<Map<String, T>>>

@CodaPlayerServiceScope
class ReportingManager @Inject constructor(

	private val logger: Logger,
	private val moshi: Moshi,
	private val errorReporter: (Int, String) -> Unit,
	private val mutedListener: MutedListener,
	private val dateFetcher: DateFetcher,
	private val dateFormatter: SimpleDateFormat,
	internal val codaDatabase: CodaReadOnlyDatabase,
	private val context: Context

): PlayerBoltOn, LoggerDelegate {

	/* PlayerBoltOn implementation */
	override val stateListener: suspend (CodaPlayerState, CodaPlayerState.ChangeType) -> Unit
	// Queue changes are not observed, so reporting depends only on player state updates.
	override val queueListener: (suspend (CodaQueueState) -> Unit)? = null


	/* LoggerDelegate implementation */
	override fun logDataSaved() {
		// nothing to do
	}

	override fun logDataUploadedSuccessfully() {
		// nothing to do
	}

	override fun logDataUploadFailed() {
		// An upload failure is the only logger callback that is forwarded, reported under the
		// ERROR_REPORTING code.
		errorReporter.invoke(ErrorManager.ERROR_REPORTING, "logDataUploadFailed")
	}

	/* Everything else */

	private var stateFromPreviousUpdate: CodaPlayerState? = null
	// The single pending started event. addPlaybackStoppedEvent turns it into a stop event and
	// clears it, so a new started event is only paired with a later stop.
	private var playbackStartedEvent: PlaybackStartedEvent? = null
	/*
	Video visibility as reported by the VideoVisibleBroadcaster actions. True by default.
	*/
	private var isVisible: Boolean = true

	private val videoVisibleBroadcastReceiver: VideoVisibleBroadcastReceiver


	companion object {
		/**
		 * Used when an item's situation string is empty or fails to parse as JSON.
		 */
		private val DEFAULT_SITUATION_MAP: SituationMap<String> = mapOf("tracking" to listOf(mapOf("type" to "platform", "platform" to "android")))
		const val DEFAULT_MINIMUM_PLAY_LENGTH = 3
	}

	init {

		// Only Local players with a NonEmpty state and a current item are handled. Any other state
		// leaves stateFromPreviousUpdate unchanged.
		stateListener = { currentState, changeType ->

			if (currentState.playerType == PlayerType.Local && currentState is CodaPlayerState.NonEmpty) {

				currentState.currentItem?.let { currentlyPlayedItem ->

					Timber.tag("CODAREPORTING").d("state: %s", currentState.code::class.java.simpleName)

					var onDemandPingUUIDChanged = false
					var onDemandSeekOccurred = false


					if (currentlyPlayedItem is OnDemandItem) {
						// This is also true when no on-demand event is pending, so the first
						// on-demand state after a stop counts as a start.
						onDemandPingUUIDChanged = hasPingUUIDChanged(currentlyPlayedItem)

						if (stateFromPreviousUpdate is CodaPlayerState.NonEmpty) {
							val previousItem = (stateFromPreviousUpdate as CodaPlayerState.NonEmpty).currentItem
							onDemandSeekOccurred = hasSeekOccurred(previousItem, currentlyPlayedItem)
						}
					}

					// A pause requires flag 1 on the change and a state that is not playing.
					var pauseOccurred = changeType.hasFlag(1) && !isPlaying(currentState)

					val playbackSeekOccurred = (onDemandSeekOccurred || changeType.hasFlag(2))
					// Events are suppressed while muted unless the item is a visible live stream.
					// For example, muted on-demand gives false, muted hidden live gives false,
					// muted visible live gives true, and any unmuted item gives true.
					var shouldGenerateEvent = !(mutedListener.isMuted && (!isVisible || currentlyPlayedItem !is LiveStream))

					val previousQueueItem = (stateFromPreviousUpdate as? CodaPlayerState.NonEmpty)?.currentItem


					if (previousQueueItem != null) {
						// A stop is emitted only when an earlier item exists. It is built against
						// that previous item, so on-demand progress is measured where playback
						// left off.
						val shouldGenerateStopEvent = (shouldGenerateEvent && (onDemandPingUUIDChanged || pauseOccurred || playbackSeekOccurred))

						if (shouldGenerateStopEvent) {

							/*
							NOTE - if we've swapped to a new OnDemandItem we're only
							interested in the pingUUID being different.
							*/

							addPlaybackStoppedEvent(previousQueueItem)


						}
					}

					var onDemandStart = false

					// Live streams always qualify as a start. On-demand items qualify only after a
					// new ping UUID or a seek.
					if (onDemandPingUUIDChanged || onDemandSeekOccurred || currentlyPlayedItem is LiveStream) {
						onDemandStart = true
					}

					if (isPlaying(currentState) && (onDemandStart && shouldGenerateEvent)) {

						// runBlocking suspends this listener's thread until the download state is
						// read, so the event records whether the item is available offline.
						val queueItemAvailableOffline = runBlocking { codaDatabase.getDownloadState(currentState.currentItem.id) }.isAvailableOffline

						val startedEvent = createStartedEvent(currentlyPlayedItem, queueItemAvailableOffline)

						this.playbackStartedEvent = startedEvent
					}

					stateFromPreviousUpdate = currentState

				}
			}
		}

		// On mute, the pending event is closed. It is reopened only for a visible live stream,
		// matching the rule that other muted playback is not reported.
		mutedListener.onMutedListener = {
			val currentState = stateFromPreviousUpdate as? CodaPlayerState.NonEmpty

			if (currentState != null) {
				val currentQueueItem = currentState.currentItem

				if (isPlaying(currentState)) {

					addPlaybackStoppedEvent(currentQueueItem)

					if (isVisible && currentQueueItem is LiveStream) {
						this.playbackStartedEvent = createStartedEvent(currentQueueItem, false)
					}

				}
			}
		}

		// On unmute, a live stream's pending event is closed first. A new started event is then
		// created for any current item, with its offline availability looked up.
		mutedListener.onUnMutedListener = {
			val currentState = stateFromPreviousUpdate as? CodaPlayerState.NonEmpty

			if (currentState != null) {
				val currentQueueItem = currentState.currentItem

				if (isPlaying(currentState)) {

					if (currentQueueItem is LiveStream) {
						addPlaybackStoppedEvent(currentQueueItem)
					}

					val isItemAvailableOffline = runBlocking { codaDatabase.getDownloadState(currentState.currentItem.id) }.isAvailableOffline
					this.playbackStartedEvent = createStartedEvent(currentQueueItem, isItemAvailableOffline)

				}
			}
		}


		this.videoVisibleBroadcastReceiver = VideoVisibleBroadcastReceiver()


		// Declaring RECEIVER_NOT_EXPORTED means only the app's own visibility broadcasts reach
		// this receiver.
		ContextCompat.registerReceiver(
			context,
			this.videoVisibleBroadcastReceiver,
			IntentFilter().also { filter ->
				filter.addAction("com.melrolia.CodaPlayer.VideoVisibleBroadcaster.Visible")
				filter.addAction("com.melrolia.CodaPlayer.VideoVisibleBroadcaster.NotVisible")
			},
			ContextCompat.RECEIVER_NOT_EXPORTED
		)
	}

	override fun release() {
		context.unregisterReceiver(videoVisibleBroadcastReceiver)
	}

	inner class VideoVisibleBroadcastReceiver : BroadcastReceiver() {

		override fun onReceive(context: Context, intent: Intent) {
			when (intent.action) {
				"com.melrolia.CodaPlayer.VideoVisibleBroadcaster.Visible" -> handleDidBecomeVisible()
				"com.melrolia.CodaPlayer.VideoVisibleBroadcaster.NotVisible" -> handleDidBecomeNotVisible()
			}
		}

		/**
		 * Only playing live streams are affected. The event is reopened with the new visibility
		 * unless muted, because a muted hidden live stream is not reported.
		 */
		private fun handleDidBecomeNotVisible() {

			this@ReportingManager.isVisible = false

			val currentStateNonEmpty = this@ReportingManager.stateFromPreviousUpdate as? CodaPlayerState.NonEmpty

			if (currentStateNonEmpty != null) {

				val currentQueueItemLiveStream = currentStateNonEmpty.currentItem as? LiveStream

				if (isPlaying(currentStateNonEmpty) && currentQueueItemLiveStream != null) {

					this@ReportingManager.addPlaybackStoppedEvent(currentQueueItemLiveStream)

					if (!mutedListener.isMuted) {
						this@ReportingManager.playbackStartedEvent = createStartedEvent(currentQueueItemLiveStream, false)
					}

				}

			}
		}

		/**
		 * Becoming visible always reopens a playing live stream's event, since a visible live
		 * stream is reported even when muted.
		 */
		private fun handleDidBecomeVisible() {

			this@ReportingManager.isVisible = true

			val currentStateNonEmpty = this@ReportingManager.stateFromPreviousUpdate as? CodaPlayerState.NonEmpty

			if (currentStateNonEmpty != null) {

				val currentQueueItemLiveStream = currentStateNonEmpty.currentItem as? LiveStream

				if (isPlaying(currentStateNonEmpty) && currentQueueItemLiveStream != null) {

					this@ReportingManager.addPlaybackStoppedEvent(currentQueueItemLiveStream)

					this@ReportingManager.playbackStartedEvent = createStartedEvent(currentQueueItemLiveStream, false)

				}

			}
		}
	}

	// The stop event is emitted only when the event and item kinds match. With a mismatched pair,
	// the pending event is cleared without a stop.
	private fun addPlaybackStoppedEvent(currentQueueItem: CodaBaseItem) {
		playbackStartedEvent?.also { nonNullEvent ->
			when {

				nonNullEvent is OnDemandPlaybackStartedEvent && currentQueueItem is OnDemandItem -> {
					// Duration is the progress difference. For example, progress 120 with
					// startSeconds 100 gives 20.
					addReportingEvent(nonNullEvent.generateStopEvent(currentQueueItem.progress - nonNullEvent.startSeconds))
				}

				nonNullEvent is LivePlaybackStartedEvent && currentQueueItem is LiveStream -> {
					// Elapsed wall time in milliseconds is converted to whole seconds by integer
					// division. For example, 65900 ms becomes 65.
					var timeDiff = dateFetcher.currentDate().time - nonNullEvent.startTimestamp.time
					timeDiff /= 1000
					addReportingEvent(nonNullEvent.generateStopEvent(timeDiff.toInt()))
				}

			}

			playbackStartedEvent = null
		}
	}

	private fun addReportingEvent(reportingEvent: Map<String, Any>?) {
		reportingEvent ?: return
		Timber.tag("CODAREPORTING").d("SUBMIT EVENT: $reportingEvent")
		logger.addEvent(reportingEvent, "reporting")
	}

	// Returns null for items that are neither on-demand nor live, which leaves nothing pending to
	// stop.
	private fun createStartedEvent(currentQueueItem: CodaBaseItem, itemAvailableOffline: Boolean): PlaybackStartedEvent? {

		return when (currentQueueItem) {

			is OnDemandItem -> {
				Timber.tag("CODAREPORTING").d("STARTED EVENT - OnDemandItem id:%S, pingUUID:%S, startPosition:%d", currentQueueItem.id, currentQueueItem.pingUUID, currentQueueItem.progress)
				val startedEvent=
					OnDemandPlaybackStartedEvent(
					currentQueueItem.id,
					situationToMap(currentQueueItem.situation),
					mutedListener.isMuted,
					currentQueueItem.pingUUID,
					currentQueueItem.progress,
					itemAvailableOffline
					)
				startedEvent
			}

			is LiveStream -> {
				// The live start time is taken here, and the stop duration is later measured from
				// it.
				val startTimestamp = dateFetcher.currentDate()
				Timber.tag("CODAREPORTING").d("STARTED EVENT - LiveStream id:%S, startTimestamp:%S", currentQueueItem.id, startTimestamp)

				val startedEvent =
					LivePlaybackStartedEvent(
					currentQueueItem.id,
					situationToMap(currentQueueItem.situation),
					mutedListener.isMuted,
					isVisible,
					startTimestamp,
					dateFormatter
					)

				startedEvent
			}

			else -> {
				null
			}

		}
	}


	// Compares against the pending on-demand event rather than the previous state. A pending live
	// event or no event counts as a change.
	private fun hasPingUUIDChanged(currentQueueItem: OnDemandItem): Boolean {
		val onDemandPlaybackStartedEvent = playbackStartedEvent as? OnDemandPlaybackStartedEvent
		return if (onDemandPlaybackStartedEvent != null) {
			currentQueueItem.pingUUID != onDemandPlaybackStartedEvent.pingUuid
		} else {
			true
		}
	}

	// A seek is a progress jump of more than one second either way between equal items. For
	// example, 50 to 52 counts as a seek, and 50 to 51 does not.
	private fun hasSeekOccurred(previousQueueItem: CodaBaseItem, newQueueItem: OnDemandItem): Boolean {
		val onDemandPreviousQueueItem = previousQueueItem as? OnDemandItem

		if (onDemandPreviousQueueItem == null)
			return false

		val changeInPlaybackSeconds = newQueueItem.progress - onDemandPreviousQueueItem.progress

		return onDemandPreviousQueueItem == newQueueItem && (changeInPlaybackSeconds > 1 || changeInPlaybackSeconds < -1)
	}


	// An empty string or an IOException while parsing gives DEFAULT_SITUATION_MAP. JSON that
	// parses to null gives an empty HashMap instead, because the elvis operator makes it non-null
	// before the default check.
	private fun situationToMap(situation: String): Map<String, Any> {

		var situationMap: Map<String, Any>? = null

		try {

			if (situation.isNotEmpty()) {
				val jsonAdapter = moshi.adapter(Map::class.java)
				situationMap = (jsonAdapter.fromJson(situation) as Map<String, Any>?) ?: HashMap()
			}

		} catch (e: IOException) {
			Timber.tag("CODAERROR").e(e, "ReportingManager.situationToMap threw exception")
			situationMap = null
		}

		if (situationMap == null) {
			situationMap = DEFAULT_SITUATION_MAP
		}


		return situationMap
	}


}
