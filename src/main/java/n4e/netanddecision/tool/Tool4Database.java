package n4e.netanddecision.tool;

import java.sql.ResultSet;
import java.util.ArrayList;

import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.database.DatabaseSQLResultSet;
import n4e.core.list.ImageLine;
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4NeuralNetwork;
import n4e.netanddecision.dbaccess.DbAccessLearning;
import n4e.netanddecision.dbaccess.DbAccessProject;
import n4e.netanddecision.dbaccess.DbAccessReadProject;
import n4e.netanddecision.dbaccess.DbAccessVarName;
import n4e.netanddecision.dbaccess.DbAccessVarValue;
import n4e.netanddecision.dbaccess.DbAccessWeight;
import n4e.netanddecision.system.Globals;

/**
 * Tool for getting/storing data from/to database
 */
public class Tool4Database {

    /**
     * One loader instance serves every dataset query of this tool.
     */
    DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();

    /**
     * Delete all variables in the database
     * @param proj_uid Unique ID of the project
     * @return TRUE = Operation successful, FALSE = Operation not successful
     * @throws Exception
     */
    public boolean deleteAllVarNames(String proj_uid)throws Exception{

        // Each variable's values are removed before the variable row itself. Any failure stops the
        // loop and returns false, with rows deleted so far already gone.
        ArrayList tabs = dsl.getDataSet(Globals.sysUser, "VarName", null, null, null,
                                    "idproject='"+proj_uid+"'", null, "netanddecision");

        int len = tabs.size();
        for (int ndx=0; ndx<len; ndx++){
            DbAccessVarName vn = (DbAccessVarName)tabs.get(ndx);
            if (!deleteAllVarValues(vn.getUniqueid())){
                return false;
            }
            else if (vn.errCode!=0){
                Globals.t4dialog.showException(vn.errCode+"\r\n"+vn.errMess);
                return false;
            }
            else if (!vn.deleteInSink(null)){
                Globals.t4dialog.showException(vn.errCode+"\r\n"+vn.errMess);
                return false;
            }
        }
        return true;

    }

    /**
     * Delete all values for the given variable
     * @param var_uid Unique ID of the variable
     * @return TRUE = Operation successful, FALSE = Operation not successful
     * @throws Exception
     */
    public boolean deleteAllVarValues(String var_uid)throws Exception{

        ArrayList tabs = dsl.getDataSet(Globals.sysUser, "VarValue", null, null, null,
                                    "idvarname='"+var_uid+"'", null, "netanddecision");

        int len = tabs.size();
        for (int ndx=0; ndx<len; ndx++){
            DbAccessVarValue vv = (DbAccessVarValue)tabs.get(ndx);
            if (vv.errCode!=0){
                Globals.t4dialog.showException(vv.errCode+"\r\n"+vv.errMess);
                return false;
            }
            else if (!vv.deleteInSink(null)){
                Globals.t4dialog.showException(vv.errCode+"\r\n"+vv.errMess);
                return false;
            }
        }
        return true;

    }

    /**
     * Get the maximal number of values (= highest sort) of the given variable
     * @param var_uniqueid Unique ID of the variable
     * @return Maximal number of values
     * @throws Exception
     */
    public int getMaxNumberOfValues(String var_uniqueid)throws Exception{

        DatabaseSQLResultSet dbRes = new DatabaseSQLResultSet(Globals.sysUser.getClientDbsystemforeclient(), null);
        dbRes.setDebug(SystemService.getDatabaseSQLResultSetDebug());
        String query = "SELECT MAX(sort) AS x FROM VarValue "+
                       "WHERE idvarname='"+var_uniqueid+"'";
        ResultSet resultset = dbRes.getResultSet(query);
        // With no matching rows MAX yields SQL NULL, which getInt reads as 0, so a variable
        // without values returns 0.
        int max = 0;
        while (resultset.next()) {
            max = resultset.getInt("x");
        }
        dbRes.closeResultSet();
        resultset.close();

        return max;

    }

    /**
     * Get the maximal number of learnig steps (= highest xvalue) of the given project
     * @param proj_uniqueid Unique ID of the project
     * @return Maximal number of values
     * @throws Exception
     */
    public int getMaxLearnStep(String proj_uniqueid)throws Exception{

        DatabaseSQLResultSet dbRes = new DatabaseSQLResultSet(Globals.sysUser.getClientDbsystemforeclient(), null);
        dbRes.setDebug(SystemService.getDatabaseSQLResultSetDebug());
        String query = "SELECT MAX(xvalue) AS x FROM Learning "+
                       "WHERE idproject='"+proj_uniqueid+"'";
        ResultSet resultset = dbRes.getResultSet(query);
        // As above: 0 when the project has no learning points.
        int max = 0;
        while (resultset.next()) {
            max = resultset.getInt("x");
        }
        dbRes.closeResultSet();
        resultset.close();

        return max;

    }

    /**
     * Delete all weights of the neural network
     * @param proj_uniqueid Unique ID of the project
     * @return TRUE = Operation successful, FALSE = Operation not successful
     * @throws Exception
     */
    public boolean deleteWeights(String proj_uniqueid)throws Exception{

        ArrayList tabs = dsl.getDataSet(Globals.sysUser, "Weight", null, null, null,
                                    "idproject='"+proj_uniqueid+"'", null, "netanddecision");

        int len = tabs.size();
        for (int ndx=0; ndx<len; ndx++){
            DbAccessWeight weight = (DbAccessWeight)tabs.get(ndx);
            if (weight.errCode!=0){
                Globals.t4dialog.showException(weight.errCode+"\r\n"+weight.errMess);
                return false;
            }
            else if (!weight.deleteInSink(null)){
                Globals.t4dialog.showException(weight.errCode+"\r\n"+weight.errMess);
                return false;
            }
        }
        return true;

    }

    /**
     * Save all weights and factors of the neural network
     * @param proj_uniqueid Unique ID of the project
     * @throws Exception
     */
    public void saveWeights(String proj_uniqueid)throws Exception{

        // delete all old values from database
        if (!deleteWeights(proj_uniqueid)){
            // Old weights are removed first; if that fails nothing new is written.
            return;
        }

        // w1 values
        double[][] w = Globals.t4nn.getW1();
        int leni = w.length;
        // w[0] assumes the matrix has at least one row.
        int lenj = w[0].length;
        // Each matrix is stored row by row, with sort counting from 1 and restarting per matrix:
        // matrix 1 is W1, 2 is W2, 3 the factors. For a 3x4 W1, element [i][j] gets sort i*4+j+1,
        // so [2][3] is 12. restoreNeuralNetwork relies on this numbering.
        int sort = 0;
        DbAccessWeight weight;
        for (int i=0; i<leni; i++){
            for (int j=0; j<lenj; j++){
                sort++;
                weight = new DbAccessWeight(Globals.sysUser, null, "all", null, null);
                weight.setSort(sort);
                weight.setMatrix(1);
                weight.setValue(w[i][j]);
                weight.setFieldAsString("idproject", proj_uniqueid);
                if (!weight.putToSink(null)){
                    Globals.t4dialog.showException(weight.errCode+"\r\n"+weight.errMess);
                    // A failed insert leaves a partial set, because the old weights are already
                    // deleted.
                    return;
                }
            }
        }

        // w2 values
        w = Globals.t4nn.getW2();
        leni = w.length;
        lenj = w[0].length;
        sort = 0;
        for (int i=0; i<leni; i++){
            for (int j=0; j<lenj; j++){
                sort++;
                weight = new DbAccessWeight(Globals.sysUser, null, "all", null, null);
                weight.setSort(sort);
                weight.setMatrix(2);
                weight.setValue(w[i][j]);
                weight.setFieldAsString("idproject", proj_uniqueid);
                if (!weight.putToSink(null)){
                    Globals.t4dialog.showException(weight.errCode+"\r\n"+weight.errMess);
                    return;
                }
            }
        }

        // factor values
        double[] fac = Globals.t4nn.getFactor();
        leni = fac.length;
        sort = 0;
        for (int i=0; i<leni; i++){
            sort++;
            weight = new DbAccessWeight(Globals.sysUser, null, "all", null, null);
            weight.setSort(sort);
            weight.setMatrix(3);
            weight.setValue(fac[i]);
            weight.setFieldAsString("idproject", proj_uniqueid);
            if (!weight.putToSink(null)){
                Globals.t4dialog.showException(weight.errCode+"\r\n"+weight.errMess);
                return;
            }
        }

    }

    /**
     * Restore the neural network from the given project
     * @param proj_uniqueid Unique ID of the project
     * @throws Exception
     */
    public void restoreNeuralNetwork(String proj_uniqueid)throws Exception{

        DbAccessReadProject proj = new DbAccessReadProject(Globals.sysUser, proj_uniqueid, "all", null, null);

        // initialise the neural network
        Globals.t4nn = new Tool4NeuralNetwork(Globals.examples, proj.getXlayer(), proj.getYlayer(),
                                                                proj.getHlayer(), proj.getEpsilon(), true);

        // restore the factor values
        ArrayList tabs = dsl.getDataSet(Globals.sysUser, "Weight", "value", null, null,
                                    "idproject='"+proj_uniqueid+"' AND matrix=3", "sort", "netanddecision");
        int len = tabs.size();
        double[] factor = new double[len];
        for (int ndx=0; ndx<len; ndx++){
            DbAccessWeight weight = (DbAccessWeight)tabs.get(ndx);
            factor[ndx] = weight.getValue();
        }

        Globals.t4nn.setValues((int)proj.getHlayer(), (int)proj.getXlayer(), (int)proj.getYlayer(),
                                                                factor, proj.getEpsilon());

        // w1 values
        tabs = dsl.getDataSet(Globals.sysUser, "Weight", "value", null, null,
                                    "idproject='"+proj_uniqueid+"' AND matrix=1", "sort", "netanddecision");
        // Without stored W1 rows the method stops here. The factors are set, but W1 and W2 stay as
        // the constructor left them.
        if (tabs.size()==0) return;

        int ndx = 0;
        // Shapes must match saveWeights: W1 is (xlayer+1) x (hlayer+1) and W2 is (hlayer+1) x
        // ylayer. With xlayer 2, hlayer 3 and ylayer 1 that is 12 W1 rows and 4 W2 rows; fewer
        // stored rows make tabs.get throw.
        int w1_i = (int)proj.getXlayer() + 1;
        int w1_j = (int)proj.getHlayer() + 1;
        double[][] w1 = new double[w1_i][w1_j];
        for (int i=0; i<w1_i; i++){
            for (int j=0; j<w1_j; j++){
                DbAccessWeight weight = (DbAccessWeight)tabs.get(ndx);
                w1[i][j] = weight.getValue();
                ndx++;
            }
        }
        Globals.t4nn.setW1(w1);

        // w2 values
        tabs = dsl.getDataSet(Globals.sysUser, "Weight", "value", null, null,
                                    "idproject='"+proj_uniqueid+"' AND matrix=2", "sort", "netanddecision");
        ndx = 0;
        int w2_i = (int)proj.getHlayer() + 1;
        int w2_j = (int)proj.getYlayer();
        double[][] w2 = new double[w2_i][w2_j];
        for (int i=0; i<w2_i; i++){
            for (int j=0; j<w2_j; j++){
                DbAccessWeight weight = (DbAccessWeight)tabs.get(ndx);
                w2[i][j] = weight.getValue();
                ndx++;
            }
        }
        Globals.t4nn.setW2(w2);

    }

    /**
     * Check if from the given project learned weights for a neural network
     * are stored in the database
     * @param proj_uniqueid Unique ID of the project
     * @return TRUE = Weights are available, FALSE = no weights are available
     * @throws Exception
     */
    public boolean weightsAvailable(String proj_uniqueid)throws Exception{

        DatabaseSQLResultSet dbRes = new DatabaseSQLResultSet(Globals.sysUser.getClientDbsystemforeclient(), null);
        dbRes.setDebug(SystemService.getDatabaseSQLResultSetDebug());
        String query = "SELECT COUNT(*) AS x FROM Weight "+
                       "WHERE idproject='"+proj_uniqueid+"'";
        ResultSet resultset = dbRes.getResultSet(query);
        int count = 0;
        while (resultset.next()) {
            count = resultset.getInt("x");
        }
        dbRes.closeResultSet();
        resultset.close();

        // Counts rows of all three matrices, so stored factors alone also count as available.
        if (count>0) return true;

        return false;

    }

    /**
     * Delete all data for the learning curve of the given project
     * @param proj_uniqueid Unique ID of the project
     * @return TRUE = Operation successful, FALSE = Operation not successful
     * @throws Exception
     */
    public boolean deleteLearningCurve(String proj_uniqueid)throws Exception{

        ArrayList tabs = dsl.getDataSet(Globals.sysUser, "Learning", null, null, null,
                                    "idproject='"+proj_uniqueid+"'", null, "netanddecision");

        int len = tabs.size();
        for (int ndx=0; ndx<len; ndx++){
            DbAccessLearning learn = (DbAccessLearning)tabs.get(ndx);
            if (learn.errCode!=0){
                Globals.t4dialog.showException(learn.errCode+"\r\n"+learn.errMess);
                return false;
            }
            else if (!learn.deleteInSink(null)){
                Globals.t4dialog.showException(learn.errCode+"\r\n"+learn.errMess);
                return false;
            }
        }
        return true;

    }

    /**
     * Save number of learning steps for the given project
     * @param proj_uniqueid Unique ID of the project
     * @throws Exception
     */
    public void saveLearningSteps(String proj_uniqueid)throws Exception{

        // get current number of learning steps and put to the database
        int learn_steps = Globals.nad.tds.getLearnSteps();
        // Only the learnsteps field is loaded, so only it is written back.
        DbAccessProject proj = new DbAccessProject(Globals.sysUser, proj_uniqueid, "learnsteps", null, null);
        if (proj.errCode==0){
            proj.setLearnsteps(learn_steps);
            if (!proj.putToSink(null)){
                Globals.t4dialog.showException(proj.errCode+"\r\n"+proj.errMess);
                return;
            }
        }
        else{
            Globals.t4dialog.showException(proj.errCode+"\r\n"+proj.errMess);
            return;
        }

    }

    /**
     * Save the data for the learning curve of the given project
     * @param proj_uniqueid Unique ID of the project
     * @throws Exception
     */
    public void saveLearningCurve(String proj_uniqueid)throws Exception{

        // delete all old values from database
        if (!deleteLearningCurve(proj_uniqueid)){
            return;
        }

        // read values for the learning curve
        ArrayList<ImageLine> graphic_data = Globals.nad.lds.getGraphicData();
        int len = graphic_data.size();
        for (int ndx=0; ndx<len; ndx++){
            ImageLine line = graphic_data.get(ndx);
            DbAccessLearning learn = new DbAccessLearning(Globals.sysUser, null, "all", null, null);
            // Only the start point of each segment is stored, with sort 1..len, and x is truncated
            // to int. The curve reloads unchanged only if each segment starts where the previous
            // one ended.
            learn.setSort(ndx+1);
            learn.setXvalue((int)line.getX1());
            learn.setYvalue(line.getY1());
            learn.setFieldAsString("idproject", proj_uniqueid);
            if (!learn.putToSink(null)){
                Globals.t4dialog.showException(learn.errCode+"\r\n"+learn.errMess);
                return;
            }
        }

        // end point of the last segment
        if (len>0){
            ImageLine last = graphic_data.get(len-1);
            DbAccessLearning learn = new DbAccessLearning(Globals.sysUser, null, "all", null, null);
            learn.setSort(len+1);
            learn.setXvalue((int)last.getX2());
            learn.setYvalue(last.getY2());
            learn.setFieldAsString("idproject", proj_uniqueid);
            if (!learn.putToSink(null)){
                Globals.t4dialog.showException(learn.errCode+"\r\n"+learn.errMess);
            }
        }

    }

    /**
     * Restore the data for the learning curve of the given project
     * @param proj_uniqueid Unique ID of the project
     * @throws Exception
     */
    public void getLearningCurve(String proj_uniqueid)throws Exception{

        ArrayList<ImageLine> graphic_data = new ArrayList<ImageLine>();

        // read values for the learning curve
        ArrayList tabs = dsl.getDataSet(Globals.sysUser, "Learning", "xvalue,yvalue", null, null,
                                    "idproject='"+proj_uniqueid+"'", "sort", "netanddecision");

        // Consecutive points are joined into segments, so n+1 points give back n segments, and a
        // single point gives an empty curve.
        boolean first = true;
        double old_x = 0.0;
        double old_y = 0.0;
        int len = tabs.size();
        for (int ndx=0; ndx<len; ndx++){
            DbAccessLearning learn = (DbAccessLearning)tabs.get(ndx);
            if (learn.errCode!=0){
                Globals.t4dialog.showException(learn.errCode+"\r\n"+learn.errMess);
                // On an error the method returns before setLearningCurve, leaving the previous
                // curve in place.
                return;
            }
            ImageLine line = null;
            if (first){
                old_x = learn.getXvalue();
                old_y = learn.getYvalue();
                first = false;
            }
            else{
                line = new ImageLine(old_x, old_y, 0, learn.getXvalue(), learn.getYvalue(), 0, false);
                old_x = learn.getXvalue();
                old_y = learn.getYvalue();
                graphic_data.add(line);
            }
        }

        Globals.nad.lds.setLearningCurve(graphic_data);

    }

}
