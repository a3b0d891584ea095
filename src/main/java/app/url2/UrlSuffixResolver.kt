package app.url2

interface UrlSuffixResolver {
  fun getKnownSuffixes(): List<String>
  fun getDefaultSuffix(): String

  fun String.resolveAgainstBase(baseUrl: String): String {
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
    val finalSuffix = if (getKnownSuffixes().any { resolvedSuffix.endsWith(it, ignoreCase = true) }) {
      resolvedSuffix
    } else {
      if (resolvedSuffix.endsWith(getDefaultSuffix())) resolvedSuffix else resolvedSuffix + getDefaultSuffix()
    }

    return baseUrl + finalSuffix
  }
}
