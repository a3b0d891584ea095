package app.url2

interface UrlSuffixResolver {
  val knownSuffixes: List<String> get() = emptyList()
  val defaultSuffix: String

  fun resolveAgainstBase(url: String, baseUrl: String): String = with(url) {
    // Drop the longest tail of baseUrl that this url starts with, the rest is the suffix
    var overlap = baseUrl
    // With base "a/b" and url "b/c", overlap "b" is stripped, leaving "/c".
    val resolvedSuffix = run {
      baseUrl.forEachIndexed { index, _ ->
        if (startsWith(overlap)) return@run removePrefix(overlap)
        overlap = baseUrl.substring(index until baseUrl.length)
      }
      removePrefix(overlap)
    }

    // Known suffixes match case-insensitively, the default suffix case-sensitively; it is appended
    // only if missing.
    val finalSuffix = if (knownSuffixes.any { resolvedSuffix.endsWith(it, ignoreCase = true) }) {
      resolvedSuffix
    } else {
      if (resolvedSuffix.endsWith(defaultSuffix)) resolvedSuffix else resolvedSuffix + defaultSuffix
    }

    return baseUrl + finalSuffix
  }
}
