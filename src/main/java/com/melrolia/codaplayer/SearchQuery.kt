/*
 * Defines a GraphQL search operation for the Apollo client. An instance holds the search term and
 * page size, which serializeVariables writes out, while the response adapter parses the reply into
 * the nested Data, Viewer, Search, Cloudcasts, Edge and Node classes, each node carrying
 * CloudcastListItem fragment fields. id, document and name return the companion constants, and
 * rootField builds the field tree from the generated selections.
 */
package com.melrolia.codaplayer

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.melrolia.codaplayer.adapter.SearchQuery_ResponseAdapter
import com.melrolia.codaplayer.adapter.SearchQuery_VariablesAdapter
import com.melrolia.codaplayer.fragment.CloudcastListItem
import com.melrolia.codaplayer.selections.SearchQuerySelections

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName",
    "UNUSED_EXPRESSION", "DEPRECATION", "IfThenToElvis", "IfThenToSafeAccess")
data class SearchQuery(
  val term: String,
  val first: Int
) : Query<SearchQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * The term and first properties fill the $term and $first variables, which OPERATION_DOCUMENT
   * declares non-null, so both are sent with every request.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = SearchQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.melrolia.codaplayer.type.Query.type
  ).selections(SearchQuerySelections.__root).build()

  data class Data(
    val viewer: Viewer
  ) : Query.Data

  data class Viewer(
    val search: Search
  )

  data class Search(
    val __typename: String,
    val searchQuery: SearchQuery_2
  )

  data class SearchQuery_2(
    val cloudcasts: Cloudcasts
  ) {
    // Reported under the GraphQL field's type name
    override fun toString(): String = "SearchQuery(cloudcasts=$cloudcasts)"
  }

  /**
   * Entries in edges may be null, so readers must skip or handle a missing edge before reaching
   * its node.
   */
  data class Cloudcasts(
    val edges: List<Edge?>
  )

  data class Edge(
    val node: Node
  )

  data class Node(
    val __typename: String,
    val cloudcastListItem: CloudcastListItem
  )

  companion object {
    public const val OPERATION_ID: String =
        "a2d193cb0cf90b6f6912ae87520e557d005ca745274d5fd51645056961739aed"

    /**
     * The backslash before each dollar sign stops Kotlin from treating $term and $first as string
     * templates, so the text keeps literal GraphQL variable references. The query's selections
     * must match what SearchQuery_ResponseAdapter parses.
     */
    public val OPERATION_DOCUMENT: String =
        "query Search(\$term: String!, \$first: Int!) { viewer { search { __typename searchQuery(term: \$term) { cloudcasts(first: \$first) { edges { node { __typename ...CloudcastListItem } } } } } } }  fragment CloudcastListItem on Cloudcast { id name slug picture { urlRoot } owner { displayName username isSubscribedTo isViewer } streamInfo { hlsUrl dashUrl url hlsDrmUrl dashDrmUrl hlsDrmContentKeys { bitrate uri } dashDrmPssh } currentPosition audioLength isPlayable isExclusive isExclusivePreviewOnly audioQuality audioType waveformUrl }"

    public const val OPERATION_NAME: String = "Search"
  }
}
