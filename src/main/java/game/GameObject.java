package game;

import javax.microedition.lcdui.Graphics;

public abstract class GameObject
{
    public int x;
    public int y;
    public int kind;
    public int dirX;
    public int active;
    public int targetColumn;

    public abstract void paint(Graphics g);

    public abstract void update();

    /**
     * moveType is ignored. The call marks the object active and stores the direction and the
     * column to move to.
     */
    public final void setMove(int moveType, int direction, int column)
    {
        active = 1;
        dirX = direction;
        targetColumn = column;
    }

    /**
     * The base class returns a fresh {0, 0} array on every call.
     */
    public int[] getPosition() {
        return new int[2];
    }
}
