/*
 * Closes the current dialog so that play can resume.
 */
package game;

import unnamed.Action;

final class ResumeAction
    implements Action
{
    public final void execute()
    {
        Screen.inDialog = false;
    }
}
