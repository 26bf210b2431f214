/*
 * Defines a GraphQL query that looks up one on-demand item by owner username and slug and returns
 * its stream URLs, DRM key data, picture, owner and audio metadata. The query hands its text, name
 * and id to the Apollo runtime. It passes variable writing and response parsing to generated
 * adapters, and the nested data classes mirror the selection set field by field.
 */
package com.melrolia.codaplayer

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.adapter.OnDemandItemQuery_ResponseAdapter
import com.melrolia.codaplayer.adapter.OnDemandItemQuery_VariablesAdapter
import com.melrolia.codaplayer.selections.OnDemandItemQuerySelections
import com.melrolia.codaplayer.type.AudioQualityEnum
import com.melrolia.codaplayer.type.AudioTypeEnum

@Suppress("LocalVariableName", "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter",
    "RemoveRedundantQualifierName", "PropertyName", "MemberVisibilityCanBePrivate", "FunctionName")

data class OnDemandItemQuery(
  val username: String,
  val slug: String
) : Query<OnDemandItemQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes username and slug as the variables object; both are non-null to match the String!
   * declarations in the query text.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    OnDemandItemQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Parsing goes through the generated response adapter, and cloudcastLookup comes back null when
   * the lookup finds nothing.
   */
  override fun adapter(): Adapter<Data> = OnDemandItemQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the root data field of the schema Query type with the precompiled selection tree,
   * which lists the same fields as OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type =
      com.melrolia.codaplayer.type.Query.type).selections(OnDemandItemQuerySelections.__root).build()

  data class Data(
    val cloudcastLookup: CloudcastLookup?
  ) : Query.Data

  data class CloudcastLookup(
    val id: String,
    val streamInfo: StreamInfo?,
    val picture: Picture?,
    val name: String,
    val slug: String,
    val owner: Owner,
    val audioQuality: AudioQualityEnum?,
    val audioType: AudioTypeEnum,
    val waveformUrl: String?
  )

  /**
   * Every URL field is nullable, so callers must handle any stream format being absent;
   * hlsDrmContentKeys is never null but may be empty.
   */
  data class StreamInfo(
    val dashUrl: String?,
    val hlsUrl: String?,
    val hlsDrmUrl: String?,
    val url: String?,
    val dashDrmUrl: String?,
    val hlsDrmContentKeys: List<HlsDrmContentKey>,
    val dashDrmPssh: String?
  )

  data class HlsDrmContentKey(
    val bitrate: Int,
    val uri: String
  )

  data class Picture(
    val urlRoot: String?
  )

  data class Owner(
    val displayName: String,
    val username: String
  )

  companion object {
    const val OPERATION_ID: String =
        "44ab149129dd4082c641216e50d50d8a032c8273a975955ff866300048853671"

    /**
     * Its field list must stay in step with the data classes and the response adapter, or parsing
     * will not match the query.
     */
    val OPERATION_DOCUMENT: String
      get() = "query OnDemandItem(\$username: String!, \$slug: String!) { cloudcastLookup(lookup: { username: \$username slug: \$slug } ) { id streamInfo { dashUrl hlsUrl hlsDrmUrl url dashDrmUrl hlsDrmContentKeys { bitrate uri } dashDrmPssh } picture { urlRoot } name slug owner { displayName username } audioQuality audioType waveformUrl } }"

    const val OPERATION_NAME: String = "OnDemandItem"
  }
}
