package ir.garlenia.live.rest

import ir.garlenia.live.model.data.Image

/**
 * The server answers an upload with the record of the stored image.
 */
typealias UploadResponse = Image
