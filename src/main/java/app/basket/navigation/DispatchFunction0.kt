/*
 * Bundles many unrelated zero-argument actions into one Function0, where kind picks the branch and
 * target is cast to the type that branch needs. A kind paired with the wrong target fails with a
 * ClassCastException. Most branches navigate, read or set state on the target, or build a small
 * value from it. Kind 14 is the largest: given a ScanRequest, it lists the class loader's
 * directory roots and opens each jar found through its manifest as a read-only zip file system.
 * Each jar is read in a fixed order: scan backwards for the end of central directory record, let a
 * zip64 record override it, then read the central directory entries and index the ones that are
 * kept.
 */
package app.basket.navigation

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.lazy.grid.b_2
import app.callbacks.DispatchFunction1
import app.files.Buffers
import app.files.FilePath
import app.files.VirtualFileSystem
import app.files.ZipArchiveFileSystem
import app.files.zip.EndOfCentralDirectory
import app.files.zip.ScanRequest
import app.files.zip.ZipEntry
import app.files.zip.ZipFiles
import app.navigation.findNavController
import app.navigation.navigateToId
import app.network2.LocalizedBackendApiConfig
import app.scheduling.IoScheduler
import app.selection.SelectionHost
import app.state.IntStateHolder
import app.state.MutableStateHolder
import app.tvshow.navigation.TvShowFragmentArgs
import app.ui.ColorResources
import app.ui.OffsetContainer
import app.util.ArrayHelper
import category.database.OldCategoryDaoImpl
import category.database.OldCategoryInsertionAdapter
import de.galronia.app.basket.BasketFragment
import de.galronia.app.fragment.TvScheduleFragment
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.tvshow.TvShowFragment
import io.ktor.http.Url
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections

/**
 * Any kind outside 0 through 14 falls to the last branch, which expects an OffsetContainer and
 * returns its int state as a Float.
 */
class DispatchFunction0(val kind: Int, val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Navigates the BasketFragment's nav controller to a fixed destination id; the
                // branch yields Unit rather than a value.
                navigateToId(findNavController(target as BasketFragment), 2131361874)
                Unit
            }
            1 -> {
                val dao = OldCategoryDaoImpl()
                OldCategoryInsertionAdapter()
                dao
            }
            // Returns the navBackStackEntry held by the fragment's current navigation value.
            2 -> (target as SearchResultFragment).navigation.value.navBackStackEntry
            3 -> IoScheduler.instance
            4 -> {
                (target as SelectionHost).onCancel()
                Unit
            }
            5 -> {
                // Resolves a fixed color resource through the target's context and wraps the
                // resulting color int in a ColorDrawable.
                val color = (target as ColorResources).context.getColor(2131099682)
                ColorDrawable(color)
            }
            6 -> {
                // Text after the first '#', or empty when there is none
                val url = (target as Url).w
                // For "a#b#c", indexOf gives 1, so fragmentStart is 2 and the result is "b#c";
                // with no '#', indexOf gives -1, fragmentStart is 0 and the empty branch is taken.
                val fragmentStart = url.indexOf('#') + 1
                if (fragmentStart != 0) {
                    url.substring(fragmentStart)
                } else {
                    ""
                }
            }
            7 -> Unit
            // Returns whatever load() on the repository returns, unchanged.
            8 -> (target as LocalizedBackendApiConfig).localizedBackendConfigurationRepository.load()
            // Builds TvShowFragmentArgs from the fragment's current navArgs value.
            9 -> TvShowFragmentArgs.build((target as TvShowFragment).navArgs.value)
            10 -> (target as b_2).g().k()
            11 -> (target as TvScheduleFragment).navArgs.value.origin
            12 -> ArrayHelper.toList(target as Array<Any?>)
            13 -> {
                (target as MutableStateHolder).value = true
                Unit
            }
            14 -> {
                // Classpath roots: plain directories first collected, jar files opened as zip file systems
                val request = target as ScanRequest
                // The system file system is used both as the owner of the directory roots and as
                // the base from which each jar is opened.
                val classLoader = request.classLoader
                val fileSystem = request.systemFileSystem
                val fileRoots = ArrayList<Pair<VirtualFileSystem, FilePath>>()
                // getResources("") yields each classpath root; only URLs with the "file" protocol
                // become directory roots, and all others are skipped.
                for (url in Collections.list(classLoader.getResources(""))) {
                    if (url.protocol == "file") {
                        fileRoots.add(Pair(fileSystem, FilePath.fromFile(File(url.toURI()))))
                    }
                }
                val jarRoots = ArrayList<Pair<ZipArchiveFileSystem, FilePath>>()
                // Every jar that carries a manifest shows up here as a "jar:file:" URL, so each
                // such jar is visited once per manifest URL.
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val jarUrl = url.toString()
                    if (!jarUrl.startsWith("jar:file:")) {
                        continue
                    }
                    // Taking the last '!' keeps everything before it as the jar's own URL, even
                    // when an earlier '!' is part of the path.
                    val separator = jarUrl.lastIndexOf("!")
                    if (separator == -1) {
                        continue
                    }
                    // For "jar:file:/x/a.jar!/META-INF/MANIFEST.MF", substring(4, separator) drops
                    // "jar:" and the entry part, leaving "file:/x/a.jar" for the URI.
                    val zipPath = FilePath.fromFile(File(URI.create(jarUrl.substring(4, separator))))
                    val predicate = DispatchFunction1(15)
                    // The handle opened here is closed on both paths below: the catch block closes
                    // it before rethrowing, and the code after the try closes it on success.
                    val handle = fileSystem.openReadOnly(zipPath)
                    val zipFileSystem = try {
                        // The end record's fixed fields read below total 22 bytes, so a record
                        // with an empty comment starts 22 bytes before the end of the file, and a
                        // smaller file cannot hold one.
                        var scanOffset = handle.size() - 22
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + handle.size())
                        }
                        // The comment length is 16 bits wide, so it is at most 65535 bytes, and
                        // scanning up to 65536 bytes further back covers the longest possible
                        // comment; clamping at 0 keeps short files in range.
                        val stopOffset = Math.max(scanOffset - 65536L, 0L)
                        var commentByteCount = 0
                        lateinit var record: EndOfCentralDirectory
                        // Scan backwards for the end of central directory signature
                        while (true) {
                            // Each probe opens a fresh buffered source at scanOffset and closes it
                            // in the finally block, whether or not the signature matched.
                            val source = Buffers.buffer(handle.source(scanOffset))
                            try {
                                if (source.readIntLe() == 101010256) {
                                    val diskNumber = source.readShortLe().toInt() and 0xffff
                                    val diskWithCentralDirectory = source.readShortLe().toInt() and 0xffff
                                    val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    // Rejects archives whose entry count on this disk differs from
                                    // the total count, or whose disk numbers are not zero.
                                    if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                                        diskNumber != 0 ||
                                        diskWithCentralDirectory != 0
                                    ) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    source.skip(4L)
                                    // Masking keeps the 32-bit offset unsigned, so an offset at or
                                    // above 2^31 does not turn negative.
                                    val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                    commentByteCount = source.readShortLe().toInt() and 0xffff
                                    record = EndOfCentralDirectory(commentByteCount, entryCount, centralDirectoryOffset)
                                    // Reads past the comment text; the text itself is discarded.
                                    source.readUtf8(commentByteCount.toLong())
                                    break
                                }
                            } finally {
                                source.close()
                            }
                            // Moves back one byte per probe: in a 100-byte file the scan starts at
                            // 78 and stopOffset is 0, so offsets 78 down to 0 are tried before the
                            // not-a-zip error.
                            scanOffset--
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }
                        // A zip64 locator, if present, replaces the record with the zip64 one
                        val zip64LocatorOffset = scanOffset - 20
                        // The locator's fields (int, int, long, int) take 20 bytes, so it can only
                        // sit directly before the end record; a locator offset of 0 or less is not
                        // checked.
                        if (zip64LocatorOffset > 0L) {
                            Buffers.buffer(handle.source(zip64LocatorOffset)).use { locator ->
                                if (locator.readIntLe() == 117853008) {
                                    val diskWithZip64Record = locator.readIntLe()
                                    val zip64RecordOffset = locator.readLongLe()
                                    // The total disk count must be 1 and the zip64 record must be
                                    // on disk 0.
                                    if (locator.readIntLe() != 1 || diskWithZip64Record != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    Buffers.buffer(handle.source(zip64RecordOffset)).use { zip64 ->
                                        val signature = zip64.readIntLe()
                                        if (signature != 101075792) {
                                            throw IOException(
                                                "bad zip: expected " + ZipFiles.hex(101075792) +
                                                    " but was " + ZipFiles.hex(signature)
                                            )
                                        }
                                        // Skips the record-size and version fields that precede
                                        // the disk numbers.
                                        zip64.skip(12L)
                                        val diskNumber = zip64.readIntLe()
                                        val diskWithCentralDirectory = zip64.readIntLe()
                                        val entryCount = zip64.readLongLe()
                                        if (entryCount != zip64.readLongLe() ||
                                            diskNumber != 0 ||
                                            diskWithCentralDirectory != 0
                                        ) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the central directory size, which is not used
                                        // here.
                                        zip64.skip(8L)
                                        val centralDirectoryOffset = zip64.readLongLe()
                                        // The comment length is kept from the standard record
                                        // because the zip64 record does not carry one.
                                        record = EndOfCentralDirectory(commentByteCount, entryCount, centralDirectoryOffset)
                                    }
                                }
                            }
                        }
                        val entries = ArrayList<ZipEntry>()
                        // Entries are read one after another from a single buffered source at the
                        // directory offset; an entry count of zero yields an empty index.
                        Buffers.buffer(handle.source(record.centralDirectoryOffset)).use { directory ->
                            for (index in 0L until record.entryCount) {
                                val entry = ZipFiles.readEntry(directory)
                                // A local header at or past the central directory cannot be valid,
                                // so the whole jar is rejected.
                                if (entry.offset >= record.centralDirectoryOffset) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                // Only entries for which the kind-15 DispatchFunction1 returns
                                // true are indexed; the others are still read so that the source
                                // stays aligned.
                                if (predicate.invoke(entry) as Boolean) {
                                    entries.add(entry)
                                }
                            }
                        }
                        ZipArchiveFileSystem(zipPath, fileSystem, ZipFiles.buildIndex(entries))
                    } catch (e: Throwable) {
                        // A close failure during error handling is attached to the original error
                        // as suppressed, so the original error is the one rethrown.
                        try {
                            handle.close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                    // A failing close after a successful read is ignored
                    try {
                        handle.close()
                    } catch (ignored: Throwable) {
                    }
                    // Every jar is paired with ScanRequest.ROOT as its starting path inside the
                    // archive.
                    jarRoots.add(Pair(zipFileSystem, ScanRequest.ROOT))
                }
                // The returned list puts jar roots first, followed by the directory roots.
                jarRoots + fileRoots
            }
            else -> ((target as OffsetContainer).offset.state as IntStateHolder).intValue().toFloat()
        }
    }
}
