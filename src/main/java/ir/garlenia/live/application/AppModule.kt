/*
 * Tells Hilt how to build the Room database and hand out its DAOs. provideLiveDatabase is scoped
 * to the singleton component, so one LiveDatabase serves the whole app process. Each DAO provider
 * takes that instance and returns the accessor Room implements on it. The DAO providers carry no
 * scope, so Hilt calls them on every injection, but each one still reads from the same database.
 */
package ir.garlenia.live.application

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

import ir.garlenia.live.model.dao.AddressDao
import ir.garlenia.live.model.dao.BusinessDao
import ir.garlenia.live.model.dao.DeveloperDao
import ir.garlenia.live.model.dao.GroupDao
import ir.garlenia.live.model.dao.ImageDao
import ir.garlenia.live.model.dao.ResponseDao
import ir.garlenia.live.model.dao.SocialDao
import ir.garlenia.live.model.dao.TicketDao
import ir.garlenia.live.model.dao.UserDao

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideLiveDatabase(@ApplicationContext context: Context): LiveDatabase {
        // Room creates the database file named liveDatabase when it is first used; the builder
        // adds no other options.
        return Room.databaseBuilder(context, LiveDatabase::class.java, "liveDatabase").build()
    }

    @Provides
    fun provideUserDao(database: LiveDatabase): UserDao {
        return database.userDao()
    }

    @Provides
    fun provideDeveloperDao(database: LiveDatabase): DeveloperDao {
        return database.developerDao()
    }

    @Provides
    fun provideGroupDao(database: LiveDatabase): GroupDao {
        return database.groupDao()
    }

    @Provides
    fun provideAddressDao(database: LiveDatabase): AddressDao {
        return database.addressDao()
    }

    @Provides
    fun provideSocialDao(database: LiveDatabase): SocialDao {
        return database.socialDao()
    }

    @Provides
    fun provideBusinessDao(database: LiveDatabase): BusinessDao {
        return database.businessDao()
    }

    @Provides
    fun provideSupportDao(database: LiveDatabase): TicketDao {
        // Although named for support, this provider supplies TicketDao by calling ticketDao().
        return database.ticketDao()
    }

    @Provides
    fun provideResponseDao(database: LiveDatabase): ResponseDao {
        return database.responseDao()
    }

    @Provides
    fun provideImageDao(database: LiveDatabase): ImageDao {
        return database.imageDao()
    }
}
