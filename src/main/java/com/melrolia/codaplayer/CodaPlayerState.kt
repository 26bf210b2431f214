/*
 * Models the player's state as a sealed hierarchy: Empty carries only the player type, each
 * NonEmpty subtype also carries the current item, and Error adds a code and a message. from() maps
 * an ExoPlayer snapshot onto one of these states, using NonEmpty.Builder to keep the type and item
 * fixed while it picks the subtype. compareTo turns the differences between two states into a
 * ChangeType bit mask, and equals is defined through it, so "changed" and "unequal" always agree.
 * Top-level extensions derive the JSON map, progress, media-session actions and readiness checks.
 */
package com.melrolia.codaplayer

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.melrolia.codaplayer.CodaPlayerState.Error
import com.melrolia.codaplayer.CodaPlayerState.Paused
import com.melrolia.codaplayer.CodaPlayerState.Playing
import com.melrolia.codaplayer.CodaPlayerState.PreparingToPause
import com.melrolia.codaplayer.CodaPlayerState.PreparingToPlay
import com.melrolia.codaplayer.helper.ErrorManager
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Every state writes its code. NonEmpty states add the item's and the player type's json. Error,
 * being NonEmpty, also nests its errorCode and message, so an error map has all four keys.
 */
val CodaPlayerState.json: HashMap<String, Serializable>
    get() {
        val json = hashMapOf<String, Serializable>("code" to code)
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
 * Null for Empty states and for any current item that is not an OnDemandItem.
 */
val CodaPlayerState.progress: Int?
    get() {
        val nonEmpty = this as? CodaPlayerState.NonEmpty ?: return null
        val onDemandItem = nonEmpty.currentItem as? OnDemandItem ?: return null
        return onDemandItem.progress
    }

/**
 * Only the four playing or paused states offer an action. Empty, Error and Finished give 0, so
 * they offer neither play nor pause.
 */
val CodaPlayerState.actions: Long
    get() {
        var actions: Long = 0L
        // playback action flags: 2 while playing, 4 while paused
        actions = when (this) {
            is Playing, is PreparingToPlay -> actions or PlaybackStateCompat.ACTION_PAUSE
            is Paused, is PreparingToPause -> actions or PlaybackStateCompat.ACTION_PLAY
            else -> actions
        }
        return actions
    }

val CodaPlayerState.currentItem: CodaBaseItem?
    get() {
        return (this as? CodaPlayerState.NonEmpty)?.currentItem
    }

fun CodaPlayerState.isPaused(): Boolean = this is Paused || this is PreparingToPause

fun isPlaying(state: CodaPlayerState): Boolean = state is Playing || state is PreparingToPlay

/**
 * True for Playing, PreparingToPlay, Paused and PreparingToPause. Empty, Error and Finished are
 * not ready.
 */
fun CodaPlayerState.isReady(): Boolean = isPaused() || isPlaying(this)


/**
 * Sets one bit for each aspect that differs. For example, Playing item A at progress 10 against
 * Paused item A at progress 20 sets DIFFERENT_STATE (1) and DIFFERENT_PROGRESS (8), giving 9. The
 * metadata bit is set only when the ids match but the items are unequal by the item's own equals.
 * A different id sets DIFFERENT_ITEM but never the metadata bit. When neither side holds an
 * OnDemandItem, progress compares null to null and never differs.
 */
infix fun CodaPlayerState.compareTo(other: CodaPlayerState): CodaPlayerState.ChangeType {
    var mask = 0
    // state code
    if (this.code != other.code) mask = mask or CodaPlayerState.ChangeType.DIFFERENT_STATE
    // item id
    if (this.currentItem?.id != other.currentItem?.id) mask = mask or CodaPlayerState.ChangeType.DIFFERENT_ITEM
    // item comparison
    if (this.currentItem?.id == other.currentItem?.id && this.currentItem != other.currentItem) mask = mask or CodaPlayerState.ChangeType.DIFFERENT_ITEM_METADATA

    //player type
    if (this.playerType != other.playerType) mask =  mask or CodaPlayerState.ChangeType.DIFFERENT_PLAYER_TYPE

    //progress
    if ((this.currentItem as? OnDemandItem)?.progress != (other.currentItem as? OnDemandItem)?.progress) mask =  mask or CodaPlayerState.ChangeType.DIFFERENT_PROGRESS
    return CodaPlayerState.ChangeType(mask)
}

/**
 * The player state.
 *
 * Each state contains the _currently playing_ [CodaBaseItem] (absent for [Empty]) and
 * the [PlayerType].
 */
sealed class CodaPlayerState: Parcelable {
    companion object {

        /**
         * The player has no current item.
         */
        const val CODE_EMPTY = 0x000000

        /**
         * The player is playing [CodaBaseItem].
         */
        const val CODE_PLAYING = 0x000001

        /**
         * The playback is paused.
         */
        const val CODE_PAUSED = 0x000002

        /**
         * The player is preparing and will play once it is ready.
         */
        const val CODE_PREPARING_TO_PLAY = 0x000003

        /**
         * The player is preparing and will stay paused once it is ready.
         */
        const val CODE_PREPARING_TO_PAUSE = 0x000004

        /**
         * Something went wrong with the playback. The message and current item are passed
         * with this state.
         */
        const val CODE_ERROR = 0x000005

        /**
         * The playback finished.
         */
        const val CODE_FINISHED = 0x000006

        /**
         * A null item yields Empty, whatever the snapshot says. Otherwise a non-null error wins
         * over the playback state and becomes Error with ErrorManager.ERROR_EXOPLAYBACK_EXCEPTION;
         * toString is used when there is no localized message. An unrecognised playback value
         * gives Empty even though an item exists.
         */
        fun from(
            playerType: PlayerType,
            currentItem: CodaBaseItem?,
            exoPlayerState: ExoPlayerState
        ): CodaPlayerState {
            if (currentItem == null) {
                return Empty(playerType)
            } else {
                // Destructuring follows ExoPlayerState's constructor order, so reordering its
                // fields would silently swap these values.
                val (error, playWhenReady, playbackState, shouldPlayOnFinished) = exoPlayerState
                val builder = NonEmpty.Builder(playerType, currentItem)
                return if (error != null) {
                    val message = error.localizedMessage ?: error.toString()
                    builder.error(ErrorManager.ERROR_EXOPLAYBACK_EXCEPTION, message)
                } else when (playbackState) {
                    Player.STATE_READY -> {
                        if (playWhenReady) builder.playing
                        else builder.paused
                    }
                    Player.STATE_BUFFERING -> {
                        if (playWhenReady) builder.preparingToPlay
                        else builder.preparingToPause
                    }
                    // On STATE_ENDED, shouldPlayOnFinished takes the place of playWhenReady: true
                    // gives PreparingToPlay, false gives Finished.
                    Player.STATE_ENDED -> {
                        if (shouldPlayOnFinished) builder.preparingToPlay
                        else builder.finished
                    }
                    // Unlike buffering, STATE_IDLE without playWhenReady maps to Paused, not
                    // PreparingToPause.
                    Player.STATE_IDLE -> {
                        if (playWhenReady) builder.preparingToPlay
                        else builder.paused
                    }
                    else -> builder.empty
                }
            }
        }
    }

    /**
     * The choices to indicate the type of changes occurring to the current state.
     */
    @Parcelize
    class ChangeType(var type: Int) : Parcelable {
        /**
         * Each flag is a distinct bit, so compareTo can OR them together, and SAME means no bit is
         * set. For example, DIFFERENT_ITEM with DIFFERENT_PLAYER_TYPE is 2 + 16 = 18.
         */
        companion object{
            const val SAME = 0
            const val DIFFERENT_STATE =  1
            const val DIFFERENT_ITEM =  1 shl 1
            const val DIFFERENT_ITEM_METADATA =  1 shl 2
            const val DIFFERENT_PROGRESS =  1 shl 3
            const val DIFFERENT_PLAYER_TYPE =  1 shl 4
            const val DIFFERENT_OFFLINE_STATE =  1 shl 5
        }

        /**
         * True only when no bit is set, which is exactly what equals checks.
         */
        fun isSame() = type == SAME

        /*
        * Note that hasFlag for SAME will always return true.
        * */
        fun hasFlag(flag: Int) = type and flag == flag

        /**
         * Lists each set flag followed by a space; for example, 9 gives "DIFFERENT_STATE
         * DIFFERENT_PROGRESS ". DIFFERENT_OFFLINE_STATE is not printed, so a mask holding only
         * that bit prints an empty string.
         */
        override fun toString(): String {
            var str = ""
            if (isSame()) str += "SAME"
            else {
                if (hasFlag(DIFFERENT_STATE)) str += "DIFFERENT_STATE "
                if (hasFlag(DIFFERENT_ITEM)) str += "DIFFERENT_ITEM "
                if (hasFlag(DIFFERENT_ITEM_METADATA)) str += "DIFFERENT_ITEM_METADATA "
                if (hasFlag(DIFFERENT_PROGRESS)) str += "DIFFERENT_PROGRESS "
                if (hasFlag(DIFFERENT_PLAYER_TYPE)) str += "DIFFERENT_PLAYER_TYPE "
            }
            return str
        }
    }

    abstract val code: Int
    abstract val playerType: PlayerType

    /**
     * Has no current item, so the currentItem extension returns null and compareTo treats its item
     * id as null.
     */
    @Parcelize
    class Empty(override val playerType: PlayerType): CodaPlayerState() {
        override val code: Int
            get() = CODE_EMPTY
    }

    abstract class NonEmpty : CodaPlayerState() {
        abstract val currentItem: CodaBaseItem

        /**
         * Returns a builder bound to this state's type and item, so a caller can move to another
         * subtype without restating them.
         */
        fun builder(): Builder {
            return Builder(playerType, currentItem)
        }

        /**
         * Keeps the subtype, the player type and, for Error, the code and message, and replaces
         * only the item.
         */
        abstract fun copyWith(newItem: CodaBaseItem): NonEmpty

        /**
         * Prints the subclass's simple name, such as Playing or Paused, where the base toString
         * shows only the numeric code.
         */
        override fun toString(): String {
            val typeStr = "${CodaPlayerState::class.simpleName}.${NonEmpty::class.simpleName}"
            val subTypeStr = this::class.java.simpleName
            return "$typeStr $subTypeStr $progress $playerType"
        }

        /**
         * Creates new states that keep the given player type and current item.
         */
        class Builder(
            private val playerType: PlayerType,
            private val currentItem: CodaBaseItem
        ) {
            fun error(code: Int, message: CharSequence): Error {
                return Error(playerType, currentItem, code, message)
            }

            /**
             * Each of these getters builds a new state on every read. empty is the only builder
             * result that drops the item.
             */
            val empty: Empty
                get() = Empty(playerType)

            val finished: Finished
                get() = Finished(playerType, currentItem)

            val paused: Paused
                get() = Paused(playerType, currentItem)

            val playing: Playing
                get() = Playing(playerType, currentItem)

            val preparingToPause: PreparingToPause
                get() = PreparingToPause(playerType, currentItem)

            val preparingToPlay: PreparingToPlay
                get() = PreparingToPlay(playerType, currentItem)
        }
    }

    /**
     * The only subtype with extra fields; copyWith and json both carry errorCode and message
     * along.
     */
    @Parcelize
    class Error(
        override val playerType: PlayerType,
        override val currentItem: CodaBaseItem,
        val errorCode: Int,
        val message: CharSequence
    ): NonEmpty() {
        override fun copyWith(newItem: CodaBaseItem): NonEmpty {
            return Error(playerType, newItem, errorCode, message)
        }

        override val code: Int
            get() = CODE_ERROR
    }

    @Parcelize
    class PreparingToPlay(
        override val playerType: PlayerType,
        override val currentItem: CodaBaseItem
    ): NonEmpty() {
        override fun copyWith(newItem: CodaBaseItem): NonEmpty {
            return PreparingToPlay(playerType, newItem)
        }

        override val code: Int
            get() = CODE_PREPARING_TO_PLAY
    }

    @Parcelize
    class Playing(
        override val playerType: PlayerType,
        override val currentItem: CodaBaseItem
    ): NonEmpty() {
        override fun copyWith(newItem: CodaBaseItem): NonEmpty {
            return Playing(playerType, newItem)
        }

        override val code: Int
            get() = CODE_PLAYING
    }

    @Parcelize
    class PreparingToPause(
        override val playerType: PlayerType,
        override val currentItem: CodaBaseItem
    ): NonEmpty() {
        override fun copyWith(newItem: CodaBaseItem): NonEmpty {
            return PreparingToPause(playerType, newItem)
        }

        override val code: Int
            get() = CODE_PREPARING_TO_PAUSE
    }

    @Parcelize
    class Paused(
        override val playerType: PlayerType,
        override val currentItem: CodaBaseItem
    ): NonEmpty() {
        override fun copyWith(newItem: CodaBaseItem): NonEmpty {
            return Paused(playerType, newItem)
        }

        override val code: Int
            get() = CODE_PAUSED
    }

    @Parcelize
    class Finished(
        override val playerType: PlayerType,
        override val currentItem: CodaBaseItem
    ): NonEmpty() {
        override fun copyWith(newItem: CodaBaseItem): NonEmpty {
            return Finished(playerType, newItem)
        }

        override val code: Int
            get() = CODE_FINISHED
    }

    /**
     * Two states are equal exactly when compareTo finds no difference, so a change in progress
     * alone makes them unequal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CodaPlayerState) {
            return (this compareTo other).isSame()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + (currentItem?.hashCode() ?: 0)
        result = 31 * result + playerType.hashCode()
        return result
    }

    /**
     * NonEmpty overrides this, so in practice it is seen only for Empty, where progress prints as
     * null.
     */
    override fun toString(): String {
        return "${CodaPlayerState::class.simpleName} $code $progress $playerType"
    }

    /**
     * playbackState is expected to be one of the Player.STATE_* values; from() turns any other
     * value into Empty.
     */
    data class ExoPlayerState(
        val error: ExoPlaybackException?,
        val playWhenReady: Boolean,
        @Player.State
        val playbackState: Int,
        val shouldPlayOnFinished: Boolean
    )
}
