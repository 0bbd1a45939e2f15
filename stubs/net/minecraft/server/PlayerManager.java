// Stand-in for the game's PlayerManager: the players on the server.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;

public class PlayerManager {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }
}
