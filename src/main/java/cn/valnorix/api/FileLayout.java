/*
 * Holds a cache's settings together: its directory, naming, indexing, cleaning and tracking
 * objects, all fixed at construction.
 */
package cn.valnorix.api;

import java.io.File;

class FileLayout {
    public final File directory;
    public final FileNameGenerator nameGenerator;
    public final CacheIndexer indexer;
    public final CacheCleaner cleaner;
    public final CacheTracker tracker;

    FileLayout(File file, FileNameGenerator nameGenerator, CacheIndexer indexer, CacheCleaner cleaner, CacheTracker tracker) {
        this.directory = file;
        this.nameGenerator = nameGenerator;
        this.indexer = indexer;
        this.cleaner = cleaner;
        this.tracker = tracker;
    }

    /**
     * The key is never used as a file name itself; the generator's output is the name, placed
     * directly inside directory.
     */
    File resolveFile(String key) {
        return new File(this.directory, this.nameGenerator.generate(key));
    }
}
