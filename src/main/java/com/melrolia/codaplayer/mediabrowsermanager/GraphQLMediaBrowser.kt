/*
 * Serves a media browser tree from GraphQL queries and a local items provider. getChildItems
 * resolves a parent id to its children on a coroutine: the root list, the current item, downloads,
 * or a category whose retriever runs a query and maps the response through one of the handle
 * functions. Each handler turns response edges into MediaItems through processCloudcastListItem.
 * Those items are also recorded in lastRequestedMediaItems so getMediaItem can find them by id
 * later. getRootItems must run first, because it fills the categories map that the other lookups
 * use.
 */
package com.melrolia.codaplayer.mediabrowsermanager

import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import com.apollographql.apollo3.ApolloClient
import com.melrolia.codaplayer.CodaBaseItem
import com.melrolia.codaplayer.FavoritesQuery
import com.melrolia.codaplayer.HistoryQuery
import com.melrolia.codaplayer.ListenLaterQuery
import com.melrolia.codaplayer.NewShowsQuery
import com.melrolia.codaplayer.PlaylistQuery
import com.melrolia.codaplayer.PlaylistsQuery
import com.melrolia.codaplayer.R
import com.melrolia.codaplayer.SearchQuery
import com.melrolia.codaplayer.fragment.CloudcastListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Passed as the page size to every query built here, so each listing and search asks for 20
 * entries.
 */
private const val PAGE_SIZE = 20

class GraphQLMediaBrowser(
  private val context: Context,
  private val apolloClient: ApolloClient,
  private val coroutineScope: CoroutineScope,
  private val addCustomMetadata: (CloudcastListItem, MediaMetadataCompat.Builder) -> Unit
) {

  /**
   * Holds items from the latest listing, so getMediaItem can find them by id. It admits null
   * because getCurrentItem may add a null result.
   */
  private val lastRequestedMediaItems = mutableListOf<MediaItem?>()

  /**
   * Keyed by the fixed root ids and, once playlists are fetched, by each playlist's own id.
   */
  private val categories = mutableMapOf<String, MediaBrowserCategory>()
  private val rootItems = mutableListOf<MediaItem>()
  /**
   * Holds at most one running request per parent id, so a repeated request for the same parent
   * replaces the earlier one.
   */
  internal val activeJobs = mutableMapOf<String, Job>()

  /**
   * The listener gets the children, or null when the id is not a known category. A category-backed
   * id only resolves after getRootItems has filled the categories map.
   */
  fun getChildItems(
    parentId: String,
    lip: MediaBrowserLocalItemsProvider,
    dispatcher: CoroutineDispatcher,
    listener: (List<MediaItem>?) -> Unit
  ) {
    val currentJob = activeJobs[parentId]
    val job = coroutineScope.launch(dispatcher) {
      // Waits for the earlier job on this parent to stop before this job starts, so two requests
      // never deliver to listeners in overlapping runs.
      currentJob?.cancelAndJoin()
      Timber.tag("CODAMEDIA").d("getChildren $parentId")

      // If a newer request cancelled this job while it waited, it stops here and never calls the
      // listener.
      if (!isActive) return@launch
      when (parentId) {
        "/" -> {
          listener(
            getRootItems()
          )
        }

        "__RECENT__" -> {
          val currentItem = getCurrentItem(lip)
          listener(
            mutableListOf<MediaItem>().apply {
              if (currentItem != null) add(currentItem)
            }
          )
        }

        "__DOWNLOADS__" -> {
          listener(getDownloadedMediaItems(lip))
        }

        else -> {
          listener(getCategoryMediaItems(parentId))
        }
      }

      // The entry is cleared only after the listener has returned.
      activeJobs.remove(parentId)
    }

    activeJobs[parentId] = job
  }

  /**
   * Only items gathered by the listing and current-item calls can be found. An id from an older
   * listing returns null once a later listing has cleared the list.
   */
  fun getMediaItem(mediaId: String): MediaItem? {
    return lastRequestedMediaItems.firstOrNull { it?.mediaId == mediaId }
  }

  suspend fun getMediaItemForSearchQuery(
    query: String?,
    extras: Bundle?
  ): MediaItem? {
    val retriever =
      GraphQLMediaItemsRetriever(apolloClient, SearchQuery(query.orEmpty(), PAGE_SIZE)) {
        handleSearchResults(
          it
        )
      }
    val resultList = retriever.getItems()

    val index =
      if (extras?.getString(MediaStore.EXTRA_MEDIA_FOCUS) != MediaStore.Audio.Media.ENTRY_CONTENT_TYPE) {
        // With 5 results and no entry focus, the index is random in 0..4. With no results,
        // randomOrNull gives null, the index becomes 0, and getOrNull returns null.
        resultList.indices.randomOrNull() ?: 0
      } else {
        // A request focused on a specific entry always takes the top result.
        0
      }

    return resultList.getOrNull(index)
  }

  internal fun getRootItems(): List<MediaItem> {
    // The list is built once and then cached. Playlist categories added later to the map never
    // show up at the root.
    if (rootItems.isNotEmpty()) {
      return rootItems
    }

    categories["__FAVORITES__"] = buildFavoritesCategory()
    categories["__LISTEN_LATER__"] = buildListenLaterCategory()
    categories["__NEW_SHOWS__"] = buildNewShowsCategory()
    categories["__PLAYLISTS__"] = buildPlayListsCategory()
    categories["__HISTORY__"] = buildHistoryCategory()

    // A mutableMapOf keeps insertion order, so the root follows the order of the assignments
    // above.
    categories.forEach {
      rootItems.add(it.value.browsableItemWithResId())
    }

    // Inserting at index 2 puts Downloads after Favorites and Listen Later and before New Shows,
    // Playlists and History.
    rootItems.add(
      2,
      browseableItem(
        "__DOWNLOADS__",
        context.getString(R.string.downloads),
        R.drawable.download.resourceUri(context)
      )
    )

    return rootItems
  }

  internal suspend fun getCurrentItem(lip: MediaBrowserLocalItemsProvider): MediaItem? {
    val item = lip.getCurrentItem()

    // The cache is not cleared here, so the current item is added next to whatever the last
    // listing left.
    lastRequestedMediaItems.add(item)

    return item
  }

  internal suspend fun getCategoryMediaItems(rootId: String): MutableList<MediaItem>? {
    val category = categories[rootId]
    if (category != null) {
      // Clearing before the fetch lets getMediaItem see only this category's items once it
      // returns.
      lastRequestedMediaItems.clear()

      val items = category.getMediaItems()
      items.forEach { item -> lastRequestedMediaItems.add(item) }
      return items
    }

    return null
  }

  internal suspend fun getDownloadedMediaItems(lip: MediaBrowserLocalItemsProvider): MutableList<MediaItem>? {
    lastRequestedMediaItems.clear()

    val items = lip.getDownloadedMediaItems()
    items.forEach { item -> lastRequestedMediaItems.add(item) }
    return items
  }

  private fun handleFavorites(data: FavoritesQuery.Data): MutableList<MediaItem>? {
    // A missing link anywhere in the chain makes the whole result null. Entries that fail
    // conversion are dropped by filterNotNull.
    return data.viewer.me?.favorites?.edges?.map { edge ->
      val item = edge?.node?.cloudcastListItem
      processCloudcastListItem(item)
    }?.filterNotNull()?.toMutableList()
  }

  private fun handleListenLater(data: ListenLaterQuery.Data): MutableList<MediaItem>? {
    return data.viewer?.listenLaters?.edges?.map { edge ->
      val item = edge?.node?.cloudcastListItem
      processCloudcastListItem(item)
    }?.filterNotNull()?.toMutableList()
  }

  private fun handleHistory(data: HistoryQuery.Data): MutableList<MediaItem>? {
    return data.viewer.me?.listeningHistory?.edges?.map { edge ->
      val item = edge?.node?.cloudcast?.cloudcastListItem
      processCloudcastListItem(item)
    }?.filterNotNull()?.toMutableList()
  }

  private fun handleNewShows(data: NewShowsQuery.Data): MutableList<MediaItem>? {
    return data.viewer?.uploadNotifications?.edges?.map { edge ->
      val item = edge?.node?.cloudcastListItem
      processCloudcastListItem(item)
    }?.filterNotNull()?.toMutableList()
  }

  private fun handlePlaylists(data: PlaylistsQuery.Data): MutableList<MediaItem>? {
    // Each playlist becomes a browsable node rather than a playable item. Its children are fetched
    // only when that playlist id is requested.
    return data.viewer.me?.playlists?.edges?.map { edge ->
      val id = edge?.node?.id
      val title = edge?.node?.name
      val picture = edge?.node?.picture?.urlRoot
      val imageUrl = picture?.let { ImageUtil.generateServerRootImageUrl(it) }

      var item: MediaItem? = null
      // A playlist with no id or no name is left out, since it could not be keyed or labelled.
      if (id != null && title != null) {
        val itemRetriever =
          GraphQLMediaItemsRetriever(apolloClient, PlaylistQuery(id, PAGE_SIZE)) {
            handlePlaylist(
              it
            )
          }
        val category =
          MediaBrowserCategory(
            title,
            id,
            itemRetriever,
            null
          )
        // Registering under the playlist id is what lets the else branch of getChildItems resolve
        // a later request for this playlist.
        categories[id] = category
        item = category.browsableItemWithImageUrl(imageUrl.toString())
      }

      item
    }?.filterNotNull()?.toMutableList()
  }

  private fun handlePlaylist(data: PlaylistQuery.Data): MutableList<MediaItem>? {
    // The edges and nodes are non-null in this query's types, so only the playlist and its items
    // can short-circuit.
    return data.playlist?.items?.edges?.map { edge ->
      val item = edge.node.cloudcast.cloudcastListItem

      processCloudcastListItem(item)
    }?.filterNotNull()?.toMutableList()
  }

  private fun handleSearchResults(data: SearchQuery.Data): MutableList<MediaItem>? {
    return data.viewer.search?.searchQuery?.cloudcasts?.edges?.map { edge ->
      val item = edge?.node?.cloudcastListItem
      processCloudcastListItem(item)
    }?.filterNotNull()?.toMutableList()
  }

  /**
   * Returns null for a null input, for an item whose builder throws BuilderError, and for metadata
   * with no media URI. Only a playable item is returned and cached.
   */
  private fun processCloudcastListItem(item: CloudcastListItem?): MediaItem? {
    var audioItem: MediaItem? = null
    item?.let {
      try {
        val imageUrl = item.picture?.urlRoot?.let { urlRoot -> ImageUtil.generateServerRootImageUrl(urlRoot) }
        val builder =
          MediaMetadataCompat.Builder().fromListItem(item, imageUrl.toString())
        // The caller's hook can add fields to the builder before it is built, and those fields can
        // affect the mediaUri check below.
        addCustomMetadata(it, builder)
        val metadata = builder.build()
        if (metadata.description.mediaUri != null) {
          audioItem = metadata.playableItem()

          // Adding as a side effect records every converted item, search results included, for
          // later lookup by getMediaItem.
          lastRequestedMediaItems.add(audioItem)
        }
      } catch (e: CodaBaseItem.Companion.BuilderError) {
        // Items that can't be built are skipped
      }
    }

    return audioItem
  }

  /**
   * Each build function pairs one query with its handler and sets the fixed id that getRootItems
   * uses as the category key. The other four follow the same shape.
   */
  private fun buildFavoritesCategory(): MediaBrowserCategory {
    val categoryRetriever =
      GraphQLMediaItemsRetriever(apolloClient, FavoritesQuery(PAGE_SIZE)) { data ->
        handleFavorites(
          data
        )
      }
    return MediaBrowserCategory(
      context.getString(R.string.favorites),
      "__FAVORITES__",
      categoryRetriever,
      R.drawable.favorites.resourceUri(context)
    )
  }

  private fun buildListenLaterCategory(): MediaBrowserCategory {
      val categoryRetriever =
          GraphQLMediaItemsRetriever(apolloClient, ListenLaterQuery(PAGE_SIZE)) { data ->
              handleListenLater(
                  data
              )
          }
      return MediaBrowserCategory(
          context.getString(R.string.listen_later),
          "__LISTEN_LATER__",
          categoryRetriever,
          R.drawable.listen_later.resourceUri(context)
      )
  }

  private fun buildHistoryCategory(): MediaBrowserCategory {
    val categoryRetriever =
      GraphQLMediaItemsRetriever(apolloClient, HistoryQuery(PAGE_SIZE)) { data ->
        handleHistory(
          data
        )
      }
    return MediaBrowserCategory(
      context.getString(R.string.history),
      "__HISTORY__",
      categoryRetriever,
      R.drawable.history.resourceUri(context)
    )
  }

  private fun buildNewShowsCategory(): MediaBrowserCategory {
    val categoryRetriever =
      GraphQLMediaItemsRetriever(apolloClient, NewShowsQuery(PAGE_SIZE)) { data ->
        handleNewShows(
          data
        )
      }
    return MediaBrowserCategory(
      context.getString(R.string.new_shows),
      "__NEW_SHOWS__",
      categoryRetriever,
      R.drawable.new_shows.resourceUri(context)
    )
  }

  private fun buildPlayListsCategory(): MediaBrowserCategory {
    val categoryRetriever =
      GraphQLMediaItemsRetriever(apolloClient, PlaylistsQuery(PAGE_SIZE)) { data ->
        handlePlaylists(
          data
        )
      }
    return MediaBrowserCategory(
      context.getString(R.string.playlists),
      "__PLAYLISTS__",
      categoryRetriever,
      R.drawable.playlists.resourceUri(context)
    )
  }
}
