/*
 * Keeps the local image records and decides which ones need a file, running the blocking DAO calls
 * on the IO dispatcher. The queue flag marks those records. Both insert paths set it for records
 * that are new or whose updated_at has changed. estimateImages sets it for records whose file is
 * missing under filesDir/live/image, then returns every queued record.
 */
package ir.garlenia.live.model.repository

import ir.garlenia.live.model.dao.ImageDao
import ir.garlenia.live.model.data.Image
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class ImageRepository @Inject constructor(private val imageDao: ImageDao) {

    /**
     * This does not switch dispatcher; the Flow is handed back exactly as the DAO gives it.
     */
    fun getImagesByUserId(userId: UUID): Flow<List<Image>> {
        return imageDao.getImagesByUserId(userId)
    }

    suspend fun getImageById(id: UUID): Image? = withContext(Dispatchers.IO) {
        imageDao.getImageById(id)
    }


    // Collects images that are already queued or whose file is missing on disk; missing ones get queued.
    suspend fun estimateImages(
        filesDir: File
    ): List<Image> = withContext(Dispatchers.IO) {
        val appFolder = File(filesDir, "live")
        val imageFolder = File(appFolder, "image")

        val allImages = imageDao.getAllImages()

        val queuedOrMissingImages = mutableListOf<Image>()

        for (image in allImages) {
            val imageFile = File(imageFolder, image.path)

            // Records that are already queued are returned without checking the disk.
            if (image.queue) {
                queuedOrMissingImages.add(image)
                continue
            }

            if (!imageFile.exists()) {
                // The flag is saved, so the record stays queued on later calls even if the caller
                // drops the returned list.
                image.queue = true
                imageDao.update(image)
                queuedOrMissingImages.add(image)
            }
        }

        return@withContext queuedOrMissingImages
    }


    suspend fun insert(image: Image) {
        withContext(Dispatchers.IO) {
            val storedImage = imageDao.getImageById(image.id)
            if (storedImage != null) {
                // If updated_at differs from the stored value, the record is queued and written.
                // If it is equal, nothing is written, so changes to any other field are not saved.
                if (image.updated_at != storedImage.updated_at) {
                    image.queue = true
                }else{
                    return@withContext
                }
            } else {
                image.queue = true
            }
            imageDao.insert(image)
        }
    }

    suspend fun insertAll(images: List<Image>) {
        withContext(Dispatchers.IO) {

            // Each image costs one lookup, done one after another. An image with an unchanged
            // updated_at is skipped, as in insert.
            images.forEach { image->
                val storedImage = imageDao.getImageById(image.id)
                if (storedImage == null) {
                    // A new image is queued for download, as insert does.
                    image.queue = true
                    imageDao.insert(image)
                    // return@forEach only moves on to the next image.
                    return@forEach
                }else if(image.updated_at != storedImage.updated_at){
                    image.queue = true
                    imageDao.insert(image)
                    return@forEach
                }
            }

        }
    }

    suspend fun update(image: Image) {
        withContext(Dispatchers.IO) {
            imageDao.update(image)
        }
    }

    suspend fun delete(image: Image) {
        withContext(Dispatchers.IO) {
            imageDao.delete(image)
        }
    }
}
