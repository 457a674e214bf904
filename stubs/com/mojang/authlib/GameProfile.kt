// Stand-in for authlib's GameProfile (not authlib): the player's name.
package com.mojang.authlib

class GameProfile(val name: String)
