-- ExpertAndDecision: tables of the program and the core table Protocol, then the seed rows.
-- Run once when the tables are missing. Every statement ends at the end of a line with a semicolon.
-- Standard columns of every table: uniqueid, version, created/changed (ms), creator, changedfrom, inuse, client.

-- expert systems (type 1 deterministic, 2 stochastic)
CREATE TABLE ExpSystem (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  name VARCHAR(30) NOT NULL,
  description VARCHAR(500),
  type INTEGER,
  resultnumber BIGINT
);

-- attributes of an expert system (codomain, valuetype: KeyWord uids)
CREATE TABLE ExpAttribute (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  name VARCHAR(30) NOT NULL,
  codomain VARCHAR(35) NOT NULL,
  valuetype VARCHAR(35) NOT NULL,
  initialattribute INTEGER,
  question VARCHAR(300),
  adddata VARCHAR(300),
  description VARCHAR(500),
  idexpsystem VARCHAR(35)
);

-- value list of an attribute with codomain selection
CREATE TABLE ExpCodomain (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  text VARCHAR(50),
  idexpattribute VARCHAR(35)
);

-- rules of an expert system
CREATE TABLE ExpRule (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  ruleid BIGINT NOT NULL,
  enabled INTEGER,
  description VARCHAR(300),
  priorprob DOUBLE,
  idexpsystem VARCHAR(35)
);

-- conditions of a rule (condition, operator: KeyWord uids)
CREATE TABLE ExpCondition (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  sort BIGINT NOT NULL,
  condition VARCHAR(35) NOT NULL,
  operator VARCHAR(35) NOT NULL,
  operand VARCHAR(35) NOT NULL,
  idexpattribute VARCHAR(35),
  idexprule VARCHAR(35)
);

-- projects (consultations) of an expert system
CREATE TABLE Project (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  name VARCHAR(50),
  projdate DATE,
  remarks VARCHAR(500),
  idexpsystem VARCHAR(35)
);

-- saved attributes of a project
CREATE TABLE ResultAtt (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  idexpattribute VARCHAR(35),
  idproject VARCHAR(35)
);

-- saved values of a result attribute (ruleno -1 = user input)
CREATE TABLE ResultValue (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  value VARCHAR(50),
  ruleno BIGINT,
  idresultatt VARCHAR(35)
);

-- key sets
CREATE TABLE KeySet (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  name VARCHAR(32) NOT NULL,
  description VARCHAR(100),
  description2 VARCHAR(100),
  description3 VARCHAR(100),
  description4 VARCHAR(100),
  description5 VARCHAR(100),
  showatclients INTEGER NOT NULL,
  label1 VARCHAR(30),
  label2 VARCHAR(30),
  label3 VARCHAR(30),
  label4 VARCHAR(30),
  label5 VARCHAR(30),
  explanation1 VARCHAR(255),
  explanation2 VARCHAR(255),
  explanation3 VARCHAR(255),
  explanation4 VARCHAR(255),
  explanation5 VARCHAR(255)
);

-- key words (name..name5 = de, en, fr, es, gr)
CREATE TABLE KeyWord (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  name VARCHAR(32) NOT NULL,
  name2 VARCHAR(32),
  name3 VARCHAR(32),
  name4 VARCHAR(32),
  name5 VARCHAR(32),
  canchangename INTEGER,
  description VARCHAR(100),
  description2 VARCHAR(100),
  description3 VARCHAR(100),
  description4 VARCHAR(100),
  description5 VARCHAR(100),
  parameter1 VARCHAR(50),
  parameter2 VARCHAR(50),
  parameter3 VARCHAR(50),
  parameter4 VARCHAR(50),
  parameter5 VARCHAR(50),
  candelete INTEGER,
  idkeyset VARCHAR(35)
);

-- forms
CREATE TABLE Form (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  formname VARCHAR(30) NOT NULL,
  form BLOB(50K),
  filename VARCHAR(30)
);

-- core: a row per deleted record (actiondate in ms)
CREATE TABLE Protocol (
  uniqueid VARCHAR(35) PRIMARY KEY,
  version BIGINT,
  created BIGINT,
  creator VARCHAR(35),
  changed BIGINT,
  changedfrom VARCHAR(35),
  inuse INTEGER,
  client VARCHAR(35),
  name VARCHAR(30),
  protocoltype VARCHAR(35),
  actiondate BIGINT,
  tableuid VARCHAR(35),
  shorttext VARCHAR(35),
  text VARCHAR(255)
);

-- seed: key sets and key words of client n4e:local:client (name = de, name2 = en, name3 = fr, name4 = es, name5 = gr)
-- codomains of the attributes
INSERT INTO KeySet (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,description,description2,description3,description4,description5,showatclients) VALUES ('-72c8c14d:13cbf89ea6b:-8000',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','codomain','Wertebereiche der Attribute','Codomains of the attributes','Domaines de valeurs des attributs','Dominios de valores de los atributos','Πεδία τιμών των χαρακτηριστικών',1);
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7fff',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','Wahrheitswert','boolean','booléen','booleano','λογική',0,'wahr oder falsch','true or false','vrai ou faux','verdadero o falso','αληθές ή ψευδές',0,'-72c8c14d:13cbf89ea6b:-8000');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7ffe',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','Ganze Zahl','integer','entier','entero','ακέραιος',0,'ganze Zahl, auch negativ','whole number, also negative','nombre entier, aussi négatif','número entero, también negativo','ακέραιος αριθμός, και αρνητικός',0,'-72c8c14d:13cbf89ea6b:-8000');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7ffd',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','Natürliche Zahl','natural number','entier naturel','número natural','φυσικός αριθμός',0,'0, 1, 2, ...','0, 1, 2, ...','0, 1, 2, ...','0, 1, 2, ...','0, 1, 2, ...',0,'-72c8c14d:13cbf89ea6b:-8000');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7ffc',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','Auswahl','selection','sélection','selección','επιλογή',0,'ein Wert aus der Werteliste des Attributs','one value from the value list of the attribute','une valeur de la liste de valeurs de l''attribut','un valor de la lista de valores del atributo','μία τιμή από τη λίστα τιμών του χαρακτηριστικού',0,'-72c8c14d:13cbf89ea6b:-8000');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-10553fa8:13cc8d95901:-7ffe',0,1360579352833,'n4e:local:user',NULL,NULL,0,'n4e:local:client','Funktion','function','fonction','función','συνάρτηση',0,'Zahl, vergleichbar mit <, <=, >, >=','number, comparable with <, <=, >, >=','nombre, comparable avec <, <=, >, >=','número, comparable con <, <=, >, >=','αριθμός, συγκρίσιμος με <, <=, >, >=',0,'-72c8c14d:13cbf89ea6b:-8000');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('6935473a:13cf7e0dacf:-7fff',0,1361368373967,'n4e:local:user',NULL,NULL,0,'n4e:local:client','Datum','date','date','fecha','ημερομηνία',0,'Datum','date','date','fecha','ημερομηνία',0,'-72c8c14d:13cbf89ea6b:-8000');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('574e61e8:13d58824c04:-8000',0,1362989566980,'n4e:local:user',NULL,NULL,0,'n4e:local:client','Zeichenkette','character','caractères','caracteres','χαρακτήρες',0,'beliebiger Text','any text','texte quelconque','texto cualquiera','οποιοδήποτε κείμενο',0,'-72c8c14d:13cbf89ea6b:-8000');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('637bc401:15a408ce90e:-8000',0,1487141660942,'n4e:local:user',NULL,NULL,0,'n4e:local:client','Tupel','tuple','tuple','tupla','πλειάδα',0,'zwei Wahrscheinlichkeiten: P(Symptom|Hypothese), P(Symptom|nicht Hypothese)','two probabilities: P(symptom|hypothesis), P(symptom|not hypothesis)','deux probabilités: P(symptôme|hypothèse), P(symptôme|non hypothèse)','dos probabilidades: P(síntoma|hipótesis), P(síntoma|no hipótesis)','δύο πιθανότητες: P(σύμπτωμα|υπόθεση), P(σύμπτωμα|όχι υπόθεση)',0,'-72c8c14d:13cbf89ea6b:-8000');
-- value types of the attributes
INSERT INTO KeySet (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,description,description2,description3,description4,description5,showatclients) VALUES ('-72c8c14d:13cbf89ea6b:-7ffb',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','valuetype','Werttypen der Attribute','Value types of the attributes','Types de valeur des attributs','Tipos de valor de los atributos','Τύποι τιμών των χαρακτηριστικών',1);
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7ffa',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','einwertig','univalue','à valeur unique','de valor único','μονότιμο',0,'ein Wert je Attribut','one value per attribute','une valeur par attribut','un valor por atributo','μία τιμή ανά χαρακτηριστικό',0,'-72c8c14d:13cbf89ea6b:-7ffb');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7ff9',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','mehrwertig','multivalue','à valeurs multiples','de valores múltiples','πλειότιμο',0,'mehrere Werte je Attribut','several values per attribute','plusieurs valeurs par attribut','varios valores por atributo','πολλές τιμές ανά χαρακτηριστικό',0,'-72c8c14d:13cbf89ea6b:-7ffb');
-- condition kinds of the rules: premises IF, AND, OR and conclusions THEN, ELSE
INSERT INTO KeySet (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,description,description2,description3,description4,description5,showatclients) VALUES ('-72c8c14d:13cbf89ea6b:-7ff8',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','condition','Bedingungsarten der Regeln','Condition kinds of the rules','Types de condition des règles','Tipos de condición de las reglas','Τύποι συνθηκών των κανόνων',1);
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7ff7',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','WENN','IF','SI','SI','ΑΝ',0,'erste Prämisse','first premise','première prémisse','primera premisa','πρώτη προϋπόθεση',0,'-72c8c14d:13cbf89ea6b:-7ff8');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7ff6',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','UND','AND','ET','Y','ΚΑΙ',0,'weitere Prämisse, die auch gelten muss','further premise that must hold as well','autre prémisse qui doit aussi être vraie','otra premisa que también debe cumplirse','επιπλέον προϋπόθεση που πρέπει επίσης να ισχύει',0,'-72c8c14d:13cbf89ea6b:-7ff8');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-7809eaa8:159267fd635:-7fe7',0,1482409629237,'n4e:local:user',NULL,NULL,0,'n4e:local:client','ODER','OR','OU','O','Ή',0,'alternative Prämisse','alternative premise','prémisse alternative','premisa alternativa','εναλλακτική προϋπόθεση',0,'-72c8c14d:13cbf89ea6b:-7ff8');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7ff5',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','DANN','THEN','ALORS','ENTONCES','ΤΟΤΕ',0,'Folgerung, wenn die Prämissen gelten','conclusion if the premises hold','conclusion si les prémisses sont vraies','conclusión si se cumplen las premisas','συμπέρασμα αν ισχύουν οι προϋποθέσεις',0,'-72c8c14d:13cbf89ea6b:-7ff8');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('12c5e122:13cf85acfca:-8000',0,1361376366538,'n4e:local:user',NULL,NULL,0,'n4e:local:client','SONST','ELSE','SINON','SI NO','ΑΛΛΙΩΣ',0,'Folgerung, wenn die Prämissen nicht gelten','conclusion if the premises do not hold','conclusion si les prémisses ne sont pas vraies','conclusión si no se cumplen las premisas','συμπέρασμα αν δεν ισχύουν οι προϋποθέσεις',0,'-72c8c14d:13cbf89ea6b:-7ff8');
-- operators, found by name: = != < <= > >= and --: (is set to, in THEN/ELSE)
INSERT INTO KeySet (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,description,description2,description3,description4,description5,showatclients) VALUES ('-72c8c14d:13cbf89ea6b:-7ff4',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','operator','Vergleichs- und Zuweisungsoperatoren','Comparison and assignment operators','Opérateurs de comparaison et d''affectation','Operadores de comparación y asignación','Τελεστές σύγκρισης και ανάθεσης',1);
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7ff3',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','=','=','=','=','=',0,'gleich','equal','égal','igual','ίσο',0,'-72c8c14d:13cbf89ea6b:-7ff4');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7fed',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','!=','!=','!=','!=','!=',0,'ungleich','not equal','différent','distinto','διάφορο',0,'-72c8c14d:13cbf89ea6b:-7ff4');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7ff2',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','<','<','<','<','<',0,'kleiner als','less than','inférieur à','menor que','μικρότερο από',0,'-72c8c14d:13cbf89ea6b:-7ff4');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7ff1',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','<=','<=','<=','<=','<=',0,'kleiner oder gleich','less than or equal','inférieur ou égal','menor o igual','μικρότερο ή ίσο',0,'-72c8c14d:13cbf89ea6b:-7ff4');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7ff0',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','>','>','>','>','>',0,'größer als','greater than','supérieur à','mayor que','μεγαλύτερο από',0,'-72c8c14d:13cbf89ea6b:-7ff4');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7fef',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','>=','>=','>=','>=','>=',0,'größer oder gleich','greater than or equal','supérieur ou égal','mayor o igual','μεγαλύτερο ή ίσο',0,'-72c8c14d:13cbf89ea6b:-7ff4');
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('-72c8c14d:13cbf89ea6b:-7fee',0,1360423152235,'n4e:local:user',NULL,NULL,0,'n4e:local:client','--:','--:','--:','--:','--:',0,'wird gesetzt auf','is set to','prend la valeur','toma el valor','παίρνει την τιμή',0,'-72c8c14d:13cbf89ea6b:-7ff4');
-- protocol types (core)
INSERT INTO KeySet (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,description,description2,description3,description4,description5,showatclients) VALUES ('dec20d6:1244d75eb11:-7fff',0,1255430023953,'n4e:local:user',NULL,NULL,0,'n4e:local:client','protocoltype','Arten der Protokolleinträge','Kinds of protocol entries','Types des entrées du protocole','Tipos de entradas del protocolo','Είδη εγγραφών πρωτοκόλλου',1);
INSERT INTO KeyWord (uniqueid,version,created,creator,changed,changedfrom,inuse,client,name,name2,name3,name4,name5,canchangename,description,description2,description3,description4,description5,candelete,idkeyset) VALUES ('dec20d6:1244d75eb11:-8000',0,1255430023953,'n4e:local:user',NULL,NULL,0,'n4e:local:client','Löschung','deletion','suppression','borrado','διαγραφή',0,'Datensatz gelöscht','record deleted','enregistrement supprimé','registro borrado','η εγγραφή διαγράφηκε',0,'dec20d6:1244d75eb11:-7fff');
