/*
 * Turns the lines of an HLS playlist into media segments, initialization sections and variant
 * streams while keeping every input line, so each parsed item can be traced back to its position.
 * parse walks the lines once and holds pending #EXTINF, #EXT-X-STREAM-INF and #EXT-X-BYTERANGE
 * tags until the next URI line uses them. parseAttributes and parseRange decode tag values.
 * resolveRange remembers the previous segment and map so that a range with no offset continues
 * where the last range on the same URI ended. Results come back in read-only Playlist,
 * SegmentEntry, InitializationSectionEntry and Variant holders.
 */
package com.arialyy.aria.m3u8;

import com.arialyy.aria.m3u8.M3U8MediaSegment.ByteRange;
import com.arialyy.aria.m3u8.M3U8MediaSegment.InitializationSection;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.HlsErrors;
import unnamed.IoExceptions;

/**
 * A parser for HLS playlists that extracts byte ranges and preserves line positions.
 */
final class M3U8PlaylistParser {
  private static final String ExtM3uTag = "#EXTM3U";
  private static final String ExtInfTag = "#EXTINF";
  private static final String StreamInfTag = "#EXT-X-STREAM-INF";
  private static final String ByteRangeTag = "#EXT-X-BYTERANGE";
  private static final String MapTag = "#EXT-X-MAP";

  private M3U8PlaylistParser() {
  }

  public static Playlist parse(List<String> lines) throws IOException {
    if (lines.isEmpty()) {
      HlsErrors.report("Empty HLS playlist");
      return null;
    }
    // Works on a copy so the BOM can be stripped from the first line without changing the caller's
    // list, and the stored lines keep the indexes that the entries record.
    List<String> sourceLines = new ArrayList<>(lines);
    String firstLine = removeUtf8Bom(sourceLines.get(0));
    sourceLines.set(0, firstLine);
    // The header match ignores case and surrounding whitespace, while the tag checks in the loop
    // are case-sensitive prefix matches.
    if (!ExtM3uTag.equalsIgnoreCase(firstLine.trim())) {
      HlsErrors.report("Missing #EXTM3U tag");
      return null;
    }

    List<SegmentEntry> segments = new ArrayList<>();
    List<InitializationSectionEntry> initializationSections = new ArrayList<>();
    List<Variant> variants = new ArrayList<>();
    // A pending tag waits for the next line that does not start with #, which becomes its URI;
    // unrecognized tags are skipped without clearing it.
    String pendingExtInf = null;
    String pendingStreamInf = null;
    RangeSpec pendingRangeSpec = null;

    // Previous segment and map URI and range, used to resolve a byte range that gives a length but
    // no offset.
    String lastSegmentUri = null;
    ByteRange lastSegmentRange = null;
    int pendingByteRangeLine = -1;
    String lastMapUri = null;
    ByteRange lastMapRange = null;
    // The latest map applies to every later segment until another #EXT-X-MAP replaces it; segments
    // before the first map get null.
    InitializationSection initializationSection = null;

    // Starts at 1 because index 0 holds the #EXTM3U header; lineIndex is a 0-based index into
    // sourceLines.
    for (int lineIndex = 1; lineIndex < sourceLines.size(); lineIndex++) {
      String line = sourceLines.get(lineIndex).trim();
      if (line.isEmpty()) {
        continue;
      }
      if (line.startsWith(MapTag + ':')) {
        Map<String, String> attributes = parseAttributes(line);
        String uri = attributes.get("URI");
        if (uri == null || uri.isEmpty()) {
          HlsErrors.report("EXT-X-MAP is missing URI");
          return null;
        }
        // A map range without an offset continues from the previous map only if the URI is the
        // same. For example, 720@0 on init.mp4 followed by BYTERANGE="500" on init.mp4 gives
        // offset 720.
        RangeSpec rawRange = parseOptionalRange(attributes.get("BYTERANGE"));
        lastMapRange = resolveRange(rawRange, uri, lastMapUri, lastMapRange);
        initializationSection = new InitializationSection(uri, lastMapRange);
        initializationSections.add(new InitializationSectionEntry(lineIndex, initializationSection));
        lastMapUri = uri;
      } else if (line.startsWith(StreamInfTag + ':')) {
        pendingStreamInf = line;
      } else if (line.startsWith(ExtInfTag + ':')) {
        // Two #EXTINF tags in a row mean the first segment never got a URI.
        if (pendingExtInf != null) {
          HlsErrors.report("Media segment URI is missing");
          return null;
        }
        pendingExtInf = line;
      } else if (line.startsWith(ByteRangeTag + ':')) {
        // Held until the next segment URI; a second #EXT-X-BYTERANGE before that URI replaces the
        // first.
        pendingRangeSpec = parseRange(valueAfterColon(line));
        pendingByteRangeLine = lineIndex;
      } else if (!line.startsWith("#")) {
        // A pending stream-info tag wins: if an #EXTINF is also pending, this URI becomes a
        // variant and the #EXTINF waits for the following URI line.
        if (pendingStreamInf != null) {
          variants.add(new Variant(line, parseBandwidth(pendingStreamInf)));
          pendingStreamInf = null;
        } else if (pendingExtInf != null) {
          // Example: a.ts with offset 0 and length 1000, then #EXT-X-BYTERANGE:500 and a.ts again,
          // gives offset 1000 and length 500.
          ByteRange byteRange = resolveRange(pendingRangeSpec, line, lastSegmentUri, lastSegmentRange);
          M3U8MediaSegment segment = new M3U8MediaSegment(line, byteRange, initializationSection);
          segments.add(new SegmentEntry(segment, pendingExtInf, lineIndex, pendingByteRangeLine));
          lastSegmentUri = line;
          lastSegmentRange = byteRange;
          // Clearing these keeps a range from carrying over to a later segment that has no
          // #EXT-X-BYTERANGE of its own.
          pendingExtInf = null;
          pendingRangeSpec = null;
          pendingByteRangeLine = -1;
        }
      }
    }
    // A tag left pending at end of input never got its URI line.
    if (pendingExtInf != null) {
      HlsErrors.report("Media segment URI is missing");
      return null;
    }
    if (pendingStreamInf != null) {
      HlsErrors.report("Variant playlist URI is missing");
      return null;
    }
    return new Playlist(sourceLines, segments, initializationSections, variants);
  }

  /**
   * Splits the text after the first colon into KEY=value pairs, skipping commas and whitespace
   * between pairs. Quoted values lose their quotes and may contain commas, while unquoted values
   * end at the next comma and are trimmed. For example, URI="a,b.mp4",BYTERANGE=720@0 maps URI to
   * a,b.mp4 and BYTERANGE to 720@0. Keys keep their case and order, and a repeated key keeps its
   * last value.
   */
  public static Map<String, String> parseAttributes(String tagLine) throws IOException {
    String value = valueAfterColon(tagLine);
    Map<String, String> result = new LinkedHashMap<>();
    int index = 0;
    while (index < value.length()) {
      while (index < value.length() && (value.charAt(index) == ',' || Character.isWhitespace(value.charAt(index)))) {
        index++;
      }
      if (index >= value.length()) {
        break;
      }
      int equals = value.indexOf('=', index);
      if (equals < 0) {
        HlsErrors.report("Invalid HLS attribute list");
        return null;
      }
      String key = value.substring(index, equals).trim();
      index = equals + 1;
      String parsedValue;
      if (index < value.length() && value.charAt(index) == '"') {
        int endQuote = value.indexOf('"', index + 1);
        if (endQuote < 0) {
          HlsErrors.report("Unterminated HLS quoted string");
          return null;
        }
        parsedValue = value.substring(index + 1, endQuote);
        index = endQuote + 1;
      } else {
        int comma = value.indexOf(',', index);
        if (comma < 0) {
          comma = value.length();
        }
        parsedValue = value.substring(index, comma).trim();
        index = comma;
      }
      result.put(key, parsedValue);
    }
    return result;
  }

  /**
   * A missing BANDWIDTH gives 0; a value that is not a decimal long goes to
   * IoExceptions.throwIOException with the parse failure as cause.
   */
  private static long parseBandwidth(String tagLine) throws IOException {
    String bandwidth = parseAttributes(tagLine).get("BANDWIDTH");
    if (bandwidth == null) {
      return 0L;
    }
    try {
      return Long.parseLong(bandwidth);
    } catch (NumberFormatException e) {
      IoExceptions.throwIOException("Invalid HLS bandwidth", e);
      return 0L;
    }
  }

  private static RangeSpec parseOptionalRange(String value) throws IOException {
    return value == null ? null : parseRange(value);
  }

  private static RangeSpec parseRange(String value) throws IOException {
    String[] parts = value.split("@", -1);
    if (parts.length > 2 || parts[0].isEmpty()) {
      HlsErrors.report("Invalid HLS byte range");
      return null;
    }
    try {
      long length = Long.parseLong(parts[0]);
      Long offset = parts.length == 2 && !parts[1].isEmpty() ? Long.parseLong(parts[1]) : null;
      // Zero length or a negative offset raises a plain IOException, which the
      // NumberFormatException catch does not intercept.
      if (length <= 0 || offset != null && offset < 0) {
        throw new IOException("Invalid HLS byte range");
      }
      return new RangeSpec(length, offset);
    } catch (NumberFormatException e) {
      IoExceptions.throwIOException("Invalid HLS byte range", e);
      return null;
    }
  }

  private static String removeUtf8Bom(String value) {
    return !value.isEmpty() && value.charAt(0) == 0xFEFF ? value.substring(1) : value;
  }

  /**
   * An explicit offset is used as is; otherwise the range must follow a previous range on the same
   * URI and starts at that range's exclusive end. With no spec there is no range, and the result
   * is null.
   */
  private static ByteRange resolveRange(RangeSpec spec, String uri, String lastUri, ByteRange last)
      throws IOException {
    if (spec == null) {
      return null;
    }
    long offset;
    if (spec.offset != null) {
      offset = spec.offset;
    } else if (last != null && uri.equals(lastUri)) {
      offset = last.getEndExclusive();
    } else {
      HlsErrors.report("Implicit HLS byte range has no matching predecessor");
      return null;
    }
    try {
      return new ByteRange(offset, spec.length);
    } catch (ArithmeticException | IllegalArgumentException e) {
      IoExceptions.throwIOException("Invalid HLS byte range", e);
      return null;
    }
  }

  /**
   * Returns everything after the first colon, so "#EXT-X-BYTERANGE:1000@0" gives "1000@0". A tag
   * with no colon, or nothing after it, is an error.
   */
  private static String valueAfterColon(String tagLine) throws IOException {
    int index = tagLine.indexOf(':');
    if (index < 0 || index == tagLine.length() - 1) {
      HlsErrors.report("HLS tag value is missing");
      return null;
    }
    return tagLine.substring(index + 1);
  }

  /**
   * Reads every line into memory before parsing; the reader is not closed here.
   */
  public static Playlist parse(BufferedReader reader) throws IOException {
    List<String> lines = new ArrayList<>();
    String line;
    while ((line = reader.readLine()) != null) {
      lines.add(line);
    }
    return parse(lines);
  }

  /**
   * getLines returns all input lines, with any BOM removed, at the indexes the entries refer to.
   */
  public static final class Playlist {
    private final List<String> lines;
    private final List<SegmentEntry> segments;
    private final List<InitializationSectionEntry> initializationSections;
    private final List<Variant> variants;

    private Playlist(List<String> lines, List<SegmentEntry> segments,
        List<InitializationSectionEntry> initializationSections,
        List<Variant> variants) {
      this.lines = Collections.unmodifiableList(lines);
      this.segments = Collections.unmodifiableList(segments);
      this.initializationSections = Collections.unmodifiableList(initializationSections);
      this.variants = Collections.unmodifiableList(variants);
    }

    public List<InitializationSectionEntry> getInitializationSections() {
      return initializationSections;
    }

    public List<String> getLines() {
      return lines;
    }

    public List<SegmentEntry> getSegments() {
      return segments;
    }

    public List<Variant> getVariants() {
      return variants;
    }
  }

  /**
   * Also holds the raw #EXTINF line and the 0-based indexes of the URI line and the
   * #EXT-X-BYTERANGE line, the latter -1 when absent.
   */
  public static final class SegmentEntry {
    private final M3U8MediaSegment segment;
    private final String extInf;
    private final int uriLineIndex;
    private final int byteRangeLineIndex;

    private SegmentEntry(M3U8MediaSegment segment, String extInf, int uriLineIndex,
        int byteRangeLineIndex) {
      this.segment = segment;
      this.extInf = extInf;
      this.uriLineIndex = uriLineIndex;
      this.byteRangeLineIndex = byteRangeLineIndex;
    }

    public int getByteRangeLineIndex() {
      return byteRangeLineIndex;
    }

    public String getExtInf() {
      return extInf;
    }

    public M3U8MediaSegment getSegment() {
      return segment;
    }

    public int getUriLineIndex() {
      return uriLineIndex;
    }
  }

  public static final class InitializationSectionEntry {
    private final int lineIndex;
    private final InitializationSection initializationSection;

    private InitializationSectionEntry(int lineIndex, InitializationSection section) {
      this.lineIndex = lineIndex;
      this.initializationSection = section;
    }

    public InitializationSection getInitializationSection() {
      return initializationSection;
    }

    public int getLineIndex() {
      return lineIndex;
    }
  }

  /**
   * BANDWIDTH is 0 when the attribute was missing.
   */
  public static final class Variant {
    private final String uri;
    private final long bandwidth;

    private Variant(String uri, long bandwidth) {
      this.uri = uri;
      this.bandwidth = bandwidth;
    }

    public long getBandwidth() {
      return bandwidth;
    }

    public String getUri() {
      return uri;
    }
  }

  /**
   * The range as written; offset stays null until resolveRange derives it from the preceding
   * range.
   */
  public static final class RangeSpec {
    private final long length;
    private final Long offset;

    private RangeSpec(long length, Long offset) {
      this.length = length;
      this.offset = offset;
    }
  }
}
