package com.melrolia.codaplayer

import android.content.res.Configuration
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import com.melrolia.codaplayer.fragment.CloudcastListItemImpl_ResponseAdapter
import com.melrolia.codaplayer.type.AudioTypeEnum
import com.melrolia.codaplayer.util.ContextUtil
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildSmokeTest {

    @Test
    fun showListItemIsReadFromAGraphQLResponse() {
        val json = """{"id":"Q2xvdWRjYXN0OjE=","name":"Night Drive","slug":"night-drive","picture":null,
            "owner":{"displayName":"Ana","username":"ana","isSubscribedTo":false,"isViewer":false},
            "streamInfo":{"hlsUrl":null,"dashUrl":null,"url":"abc","hlsDrmUrl":null,"dashDrmUrl":null,
            "hlsDrmContentKeys":[],"dashDrmPssh":null},"currentPosition":12,"audioLength":3600,
            "isPlayable":true,"audioType":"MIX","waveformUrl":null}"""
        val reader = BufferedSourceJsonReader(Buffer().writeUtf8(json))
        reader.beginObject()
        val item = CloudcastListItemImpl_ResponseAdapter.CloudcastListItem.fromJson(reader, CustomScalarAdapters.Empty)
        assertEquals("night-drive", item.slug)
        assertEquals("ana", item.owner.username)
        assertEquals("abc", item.streamInfo!!.url)
        assertEquals(AudioTypeEnum.UNKNOWN__, item.audioType)
        assertNull(item.picture)
    }

    @Test
    fun orientationComesFromTheResourceWithItsPinnedId() {
        assertEquals(0x7f050006, R.bool.is_landscape)
        val context = RuntimeEnvironment.getApplication()
        assertEquals(Configuration.ORIENTATION_PORTRAIT, ContextUtil.currentOrientation(context))
    }
}
