package n4e.core.database;

/**
 * Base of the checks of a record before it is written (DbAccessCheck&lt;Table&gt;); each check holds its own
 * errCode, errMess and checkData.
 */
public abstract class DbCheck {
}
