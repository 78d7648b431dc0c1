/*
 * Loads data for a model through Glide DataFetchers. MultiModelLoaderFactory maps each pair of
 * model class and data class to a factory and builds that factory's loader on request. UriLoader
 * takes local Uri schemes. UriResourceLoader either rewrites resource ids into android.resource
 * Uris for another loader, or turns android_asset file Uris into asset paths. buildFetcher casts
 * the model without checking, so handles must be asked first.
 */
package loader

import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher

/** Says whether it handles a model and gives the DataFetcher of the model's data. */
interface ModelLoader<M, out D> {
    fun handles(model: M): Boolean

    fun buildFetcher(model: M): DataFetcher<out D>
}

interface ModelLoaderFactory<M, D> {
    fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<M, D>
}

/** The model loaders registered for each pair of model and data class. */
class MultiModelLoaderFactory {
    private val factories = HashMap<Pair<Class<*>, Class<*>>, ModelLoaderFactory<*, *>>()

    fun append(model: Class<*>, data: Class<*>, factory: ModelLoaderFactory<*, *>) {
        // One factory per exact pair: appending the same pair again replaces the earlier factory,
        // and lookups don't match subclasses.
        factories[model to data] = factory
    }

    @Suppress("UNCHECKED_CAST")
    fun <M, D> build(model: Class<M>, data: Class<D>): ModelLoader<M, D> {
        // Passes itself in, so a factory can build the loaders it depends on from the same
        // registry.
        val factory = factories[model to data] ?: throw IllegalArgumentException("No loader for $model to $data")
        return factory.build(this) as ModelLoader<M, D>
    }
}

interface LocalUriFetcherFactory<T> {
    fun build(uri: Uri): DataFetcher<T>
}

interface AssetFetcherFactory<T> {
    fun buildFetcher(assetManager: AssetManager, path: String): DataFetcher<T>
}

/** Loads file, content and android.resource Uris through its fetcher factory. */
class UriLoader<M, D>(private val factory: LocalUriFetcherFactory<D>) : ModelLoader<M, D> {
    /**
     * Scheme matching is exact and case-sensitive, so "FILE" is not handled. A Uri with no scheme
     * gives null, which isn't in the set.
     */
    override fun handles(model: M) = model is Uri && model.scheme in SCHEMES

    override fun buildFetcher(model: M) = factory.build(model as Uri)

    private companion object {
        val SCHEMES = setOf("file", "content", "android.resource")
    }
}

/**
 * Loads file:///android_asset/ Uris through an asset fetcher factory, or resource ids, as their
 * android.resource Uris, through a Uri loader.
 */
class UriResourceLoader<M, D> private constructor(
    private val assetManager: AssetManager?,
    private val assetFactory: AssetFetcherFactory<D>?,
    private val resources: Resources?,
    private val uriLoader: ModelLoader<Uri, D>?
) : ModelLoader<M, D> {
    /**
     * Asset mode: resources stays null, which is what handles and buildFetcher test.
     */
    constructor(assetManager: AssetManager, factory: AssetFetcherFactory<D>, kind: Int) :
        this(assetManager, factory, null, null)

    /**
     * Resource mode: resources and uriLoader are set, and the asset fields stay null.
     */
    constructor(resources: Resources, uriLoader: ModelLoader<Uri, D>) : this(null, null, resources, uriLoader)

    override fun handles(model: M) = if (resources != null) model is Int else
        model is Uri && model.scheme == "file" && model.pathSegments.firstOrNull() == ASSET_SEGMENT

    override fun buildFetcher(model: M): DataFetcher<out D> {
        if (resources == null) {
            // Drops the android_asset segment, so [android_asset, fonts, a.ttf] becomes
            // fonts/a.ttf.
            val path = (model as Uri).pathSegments.drop(1).joinToString("/")
            return assetFactory!!.buildFetcher(assetManager!!, path)
        }
        val id = model as Int
        val uri = Uri.parse("android.resource://" + resources.getResourcePackageName(id) + "/" +
            resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id))
        return uriLoader!!.buildFetcher(uri)
    }

    private companion object {
        const val ASSET_SEGMENT = "android_asset"
    }
}

/**
 * Holds only its maximum size.
 */
class ModelCache(val maxSize: Long)
