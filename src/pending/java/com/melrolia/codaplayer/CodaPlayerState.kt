package com.melrolia.codaplayer

import com.melrolia.codaplayer.CodaPlayerState.Error
import com.melrolia.codaplayer.CodaPlayerState.Paused
import com.melrolia.codaplayer.CodaPlayerState.Playing
import com.melrolia.codaplayer.CodaPlayerState.PreparingToPause
import com.melrolia.codaplayer.CodaPlayerState.PreparingToPlay
import java.io.Serializable

/**
 * "code" is always present. Item and player type appear only for NonEmpty states, and the error
 * block only for Error.
 */
val CodaPlayerState.json: HashMap<String, Serializable>
    get() {
        val json = hashMapOf<String, Serializable>("code" to getCode())
        if (this is CodaPlayerState.NonEmpty) {
            json["currentItem"] = currentItem.json
            json["playerType"] = playerType.json
        }
        if (this is Error) {
            json["error"] = hashMapOf("code" to errorCode, "message" to message)
        }
        return json
    }

/**
 * Null unless the state is NonEmpty and its current item is an OnDemandItem.
 */
val CodaPlayerState.progress: Int?
    get() {
        val nonEmpty = this as? CodaPlayerState.NonEmpty ?: return null
        val itemDemand = nonEmpty.currentItem as? OnDemandItem ?: return null
        return itemDemand.progress
    }

val CodaPlayerState.actions: Long
    get() {
        var actions: Long = 0L
        // playback action flags: 2 while playing, 4 while paused
        actions = when (this) {
            is Playing, is PreparingToPlay -> actions or 2L
            is Paused, is PreparingToPause -> actions or 4L
            else -> actions
        }
        // Any state other than playing, paused or preparing yields 0.
        return actions
    }

val CodaPlayerState.currentItem: CodaBaseItem?
    get() {
        val currentItem = (this as? CodaPlayerState.NonEmpty)?.currentItem
        return currentItem
    }

fun CodaPlayerState.isPaused(): Boolean = this is Paused || this is PreparingToPause

fun CodaPlayerState.isPlaying(): Boolean = this is Playing || this is PreparingToPlay

/**
 * The preparing states count as ready too.
 */
fun CodaPlayerState.isReady(): Boolean = isPaused() || isPlaying()


/**
 * Bit mask of differences: 1 code, 2 item id, 4 same id but unequal item, 8 progress, 16 player
 * type. Bits 2 and 4 never both set. Example: another item with another progress gives 2 or 8,
 * which is 10.
 */
infix fun CodaPlayerState.compareTo(other: CodaPlayerState): CodaPlayerState.ChangeType {
    var mask = 0
    // state code
    if (this.getCode() != other.getCode()) mask = mask or 1
    // item id
    if (this.currentItem?.id != other.currentItem?.id) mask = mask or 2
    // item comparison
    if (this.currentItem?.id == other.currentItem?.id && this.currentItem != other.currentItem) mask = mask or 4

    //player type
    if (this.playerType != other.playerType) mask =  mask or 16

    //progress
    if ((this.currentItem as? OnDemandItem)?.progress != (other.currentItem as? OnDemandItem)?.progress) mask =  mask or 8
    return CodaPlayerState.ChangeType(mask)
}
