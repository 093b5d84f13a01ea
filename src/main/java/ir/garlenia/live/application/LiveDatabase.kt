/*
 * Declares the Room schema at version 1, with nine entity tables and one abstract accessor for
 * each DAO. Room implements the class and its accessors, and AppModule builds the single instance
 * and hands each DAO to Hilt. Changing an entity's columns means raising the version, and Room
 * then needs a migration to open a database that already exists.
 */
package ir.garlenia.live.application

import androidx.room.Database
import androidx.room.RoomDatabase

import ir.garlenia.live.model.dao.AddressDao
import ir.garlenia.live.model.dao.BusinessDao
import ir.garlenia.live.model.dao.DeveloperDao
import ir.garlenia.live.model.dao.GroupDao
import ir.garlenia.live.model.dao.ImageDao
import ir.garlenia.live.model.dao.ResponseDao
import ir.garlenia.live.model.dao.SocialDao
import ir.garlenia.live.model.dao.TicketDao
import ir.garlenia.live.model.dao.UserDao
import ir.garlenia.live.model.data.Address
import ir.garlenia.live.model.data.Business
import ir.garlenia.live.model.data.Developer
import ir.garlenia.live.model.data.Group
import ir.garlenia.live.model.data.Image
import ir.garlenia.live.model.data.Response
import ir.garlenia.live.model.data.Social
import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.model.data.User

@Database(
    entities = [
        User::class,
        Business::class,
        Developer::class,
        Image::class,
        Social::class,
        Address::class,
        Ticket::class,
        Response::class,
        Group::class
    ], version = 1
)
/**
 * Room supplies the concrete subclass, so each abstract method here returns a DAO that Room
 * implements.
 */
abstract class LiveDatabase :RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun developerDao(): DeveloperDao
    abstract fun groupDao(): GroupDao
    abstract fun addressDao(): AddressDao
    abstract fun socialDao(): SocialDao
    abstract fun businessDao(): BusinessDao
    abstract fun ticketDao(): TicketDao
    abstract fun responseDao(): ResponseDao
    abstract fun imageDao(): ImageDao
}
