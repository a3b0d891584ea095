package app.validation2

/**
 * Matches four-character codes such as "1nY-"; "1nY" and "2nYy" are rejected.
 */
object CodePatterns {
    // A leading '1' followed by exactly three of n, N, y, Y or '-'.
    val codePattern = Regex("^[1][nNyY-][nNyY-][nNyY-]$")
}
