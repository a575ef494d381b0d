/*
 * Lists the direct children of one directory by walking its tree to depth 1, with the collector
 * itself as the visitor. collect stores the parent that each new DirectoryEntry records, lets the
 * visit callbacks append entries, and drops the first entry. It then returns the filled deque and
 * swaps in a fresh one. Because the fields are shared, calls on one instance must not overlap.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;

import kotlin.collections.ArrayDeque;

public final class DirectoryCollector extends SimpleFileVisitor<Path> {
    public final boolean followLinks;
    public DirectoryEntry currentDirectory;
    public ArrayDeque<DirectoryEntry> collectedEntries;

    public DirectoryCollector(boolean followLinks) {
        this.followLinks = followLinks;
        this.collectedEntries = new ArrayDeque<>();
    }

    public final List<DirectoryEntry> collect(DirectoryEntry directory) {
        try {
            this.currentDirectory = directory;
            // At depth 1, Files.walkFileTree reports child directories through visitFile too. Only
            // the start directory passes through preVisitDirectory, so it is the sole entry
            // carrying a file key and the one removed below. An empty directory yields an empty
            // list.
            Files.walkFileTree(directory.getPath(), FileVisitSettings.INSTANCE.forFollowLinks(this.followLinks), 1, this);
            // The first visited entry is the directory itself.
            this.collectedEntries.removeFirst();
            ArrayDeque<DirectoryEntry> collected = this.collectedEntries;
            // A fresh deque keeps the returned list from being changed by later calls.
            this.collectedEntries = new ArrayDeque<>();
            return collected;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public FileVisitResult preVisitDirectory(Path path, BasicFileAttributes attrs) throws IOException {
        this.collectedEntries.add(new DirectoryEntry(path, attrs.fileKey(), this.currentDirectory));
        FileVisitResult preVisitDirectory = super.preVisitDirectory(path, attrs);
        return preVisitDirectory;
    }

    @Override
    public FileVisitResult visitFile(Path path, BasicFileAttributes attrs) throws IOException {
        this.collectedEntries.add(new DirectoryEntry(path, null, this.currentDirectory));
        FileVisitResult visitFile = super.visitFile(path, attrs);
        return visitFile;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
