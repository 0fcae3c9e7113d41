// Stand-in for Brigadier (Mojang's command library): a plain replacement written from the mod's calls, not the real class.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType {
}
