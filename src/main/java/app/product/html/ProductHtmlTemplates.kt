/*
 * Holds product-page HTML templates that share one skeleton. Each image template is built once,
 * when the object is first used, by putting an image tag into the skeleton's only %s slot. Markers
 * in parentheses, such as (productName), (content), (Supplier) and the inserted (imageURL), stay
 * as literal text in the resulting strings.
 */
package app.product.html

object ProductHtmlTemplates {

    init {
        // Template filled without an image; the result is not kept.
        """
        <html>
            <head>
                <LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>
            </head>
            <body><h2 style="font-weight:normal;">(productName)</h2>
        <p>(ProductModelingSizeInformation)</p>
        <p>(additionalInformation)</p>
        %s(content)
        <p style="color: #646c84; font-weight: bold;">(SupplierTitleText)</p>
        <pre style="color:#646c84;">(Supplier)</pre>    </body>
        </html>
    """.trimIndent().format("")
    }

    /**
     * The image stretches to the page width. The onerror handler hides it if it fails to load. The
     * literal % in the argument is not read as a format specifier, because format does not parse
     * its arguments.
     */
    val fullWidthImageTemplate = """
        <html>
            <head>
                <LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>
            </head>
            <body><h2 style="font-weight:normal;">(productName)</h2>
        <p>(ProductModelingSizeInformation)</p>
        <p>(additionalInformation)</p>
        %s(content)
        <p style="color: #646c84; font-weight: bold;">(SupplierTitleText)</p>
        <pre style="color:#646c84;">(Supplier)</pre>    </body>
        </html>
    """.trimIndent().format("<img style='width: 100%' src='(imageURL)' onerror=\"this.style.display='none'\">")

    /**
     * The image here is fixed at 300px high and centred with auto side margins. It is hidden the
     * same way if it fails to load.
     */
    val fixedHeightImageTemplate = """
        <html>
            <head>
                <LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>
            </head>
            <body><h2 style="font-weight:normal;">(productName)</h2>
        <p>(ProductModelingSizeInformation)</p>
        <p>(additionalInformation)</p>
        %s(content)
        <p style="color: #646c84; font-weight: bold;">(SupplierTitleText)</p>
        <pre style="color:#646c84;">(Supplier)</pre>    </body>
        </html>
    """.trimIndent().format("<img style='height:300px;display: block;margin-left: auto;margin-right: auto;' src='(imageURL)'  onerror=\"this.style.display='none'\">")

}
